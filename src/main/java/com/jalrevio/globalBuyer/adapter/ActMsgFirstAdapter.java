/*
 * A vlayout DelegateAdapter section that inflates message cards and lets the caller choose whether
 * each card's time line shows. The number of cards comes from the LayoutHelper passed in, not from
 * any data list, and the same helper is returned to vlayout as this section's layout. Binding only
 * sets the time view's visibility, so the title and body keep whatever the layout file holds.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jalrevio.globalBuyer.R;

public class ActMsgFirstAdapter extends DelegateAdapter.Adapter<ActMsgFirstAdapter.ActMsgFirstViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Holds a View visibility constant such as View.VISIBLE or View.GONE. It is fixed at
     * construction and applied to every card's time view.
     */
    private int timeVisibility=View.VISIBLE;

    public ActMsgFirstAdapter(LayoutHelper layoutHelper,int timeVisibility){
        this.layoutHelper =layoutHelper;
        this.timeVisibility=timeVisibility;

    }
    @Override
    public LayoutHelper onCreateLayoutHelper(){
        return  layoutHelper;
    }
    @Override
    protected void onBindViewHolderWithOffset(ActMsgFirstViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public void onBindViewHolder(@NonNull ActMsgFirstViewHolder holder, int position) {

        // Each card, at any position, gets the same visibility, so all of them look alike.
        holder.msgTimeTv.setVisibility(timeVisibility);

    }

    @Override
    public ActMsgFirstViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the item view to the
        // parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_msg_first_item, parent, false);
        return new ActMsgFirstViewHolder(itemView);
    }

    /**
     * The count is whatever the helper reports; for example, a helper whose item count is set to 3
     * yields three identical cards.
     */
    @Override
    public int getItemCount() {
        return layoutHelper.getItemCount();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; ButterKnife
     * fills its fields in the constructor.
     */
    public class ActMsgFirstViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.msg_time_tv)
        TextView msgTimeTv;
        @BindView(R.id.msg_title_tv)
        TextView msgTitleTv;
        @BindView(R.id.msg_body_tv)
        TextView msgBodyTv;

        public ActMsgFirstViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
