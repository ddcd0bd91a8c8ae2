/*
 * A vlayout DelegateAdapter section that inflates message cards from its own item layout. The card
 * count comes from the LayoutHelper passed to the constructor, and that helper is returned to
 * vlayout as this section's layout. Binding sets only the time view's visibility. The title,
 * picture and body keep the content defined in the layout file.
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

public class ActMsgThirdAdapter extends DelegateAdapter.Adapter<ActMsgThirdAdapter.ActMsgThirdViewHolder> {


    private LayoutHelper layoutHelper;
    /**
     * Nothing in this class reassigns it, so every card shows its time view.
     */
    private int timeVisibility=View.VISIBLE;

    public ActMsgThirdAdapter(LayoutHelper layoutHelper){
        this.layoutHelper =layoutHelper;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper(){
        return  layoutHelper;
    }
    @Override
    protected void onBindViewHolderWithOffset(ActMsgThirdViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public void onBindViewHolder(@NonNull ActMsgThirdViewHolder holder, int position) {

        // The position is ignored, so each card is bound identically.
        holder.msgTimeTv.setVisibility(timeVisibility);
    }

    @Override
    public ActMsgThirdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_msg_third_item, parent, false);
        return new ActMsgThirdViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The card count follows the helper; for example, an item count of 4 on the helper gives
        // four identical cards.
        return layoutHelper.getItemCount();
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; ButterKnife
     * fills its four view fields in the constructor.
     */
    public class ActMsgThirdViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.msg_time_tv)
        TextView msgTimeTv;
        @BindView(R.id.msg_title_tv)
        TextView msgTitleTv;
        @BindView(R.id.msg_picture_img)
        ImageView msgPictureImg;
        @BindView(R.id.msg_body_tv)
        TextView msgBodyTv;


        public ActMsgThirdViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
