/*
 * Provides system message rows for a vlayout DelegateAdapter, using the LayoutHelper passed to the
 * constructor. That helper also decides the row count. Each row is inflated from item_system_msg.
 * Binding only sets the time view's visibility to the value chosen at construction, so one adapter
 * instance shows or hides the time on all of its rows together.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jalrevio.globalBuyer.R;

public class SystemMsgAdapter extends DelegateAdapter.Adapter<SystemMsgAdapter.SystemMsgViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Holds a View visibility constant such as VISIBLE or GONE. The constructor always overwrites
     * this default.
     */
    private int msgTimeVisibility = View.VISIBLE;

    public SystemMsgAdapter(LayoutHelper layoutHelper, int timeVisibility) {
        this.layoutHelper = layoutHelper;
        this.msgTimeVisibility = timeVisibility;
    }

    @Override
    protected void onBindViewHolderWithOffset(SystemMsgViewHolder systemMsgViewHolder, int position, int offsetTotal) {
        
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The same helper instance is returned on every call and is also the source of
        // getItemCount.
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull SystemMsgViewHolder holder, int position) {
        holder.msgTimeTv.setVisibility(msgTimeVisibility);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the layout helper rather than from a data list held by this
        // adapter.
        return layoutHelper.getItemCount();
    }

    @NonNull
    @Override
    public SystemMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg, parent, false);
        return new SystemMsgViewHolder(view);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    public class SystemMsgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_time_tv)
        TextView msgTimeTv;
        @BindView(R.id.msg_title_tv)
        TextView msgTitleTv;
        @BindView(R.id.msg_picture_img)
        ImageView msgPictureImg;
        @BindView(R.id.msg_body_tv)
        TextView msgBodyTv;

        public SystemMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
