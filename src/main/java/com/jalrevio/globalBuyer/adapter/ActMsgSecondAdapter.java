/*
 * A vlayout DelegateAdapter section that inflates message cards with a picture slot. Its card
 * count is read from the LayoutHelper it was built with, and that same helper is handed back to
 * vlayout as the section's layout. Binding touches only the time view's visibility. The title,
 * picture and body show whatever the layout file holds.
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

public class ActMsgSecondAdapter extends DelegateAdapter.Adapter<ActMsgSecondAdapter.ActMsgSecondViewHolder> {


    private LayoutHelper layoutHelper;
    /**
     * Nothing in this class changes it after its initial value, so every card shows its time view.
     */
    private int timeVisibility=View.VISIBLE;

    public ActMsgSecondAdapter(LayoutHelper layoutHelper){
        this.layoutHelper =layoutHelper;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper(){
        return  layoutHelper;
    }
    @Override
    protected void onBindViewHolderWithOffset(ActMsgSecondViewHolder holder, int position, int offsetTotal) {

    }

    @Override
    public void onBindViewHolder(@NonNull ActMsgSecondViewHolder holder, int position) {

        // The position is not used, so every card is bound the same way.
        holder.msgTimeTv.setVisibility(timeVisibility);
    }

    @Override
    public ActMsgSecondViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_msg_second_item, parent, false);
        return new ActMsgSecondViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The card count follows the helper; for example, a helper with an item count of 2 gives
        // two identical cards.
        return layoutHelper.getItemCount();
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; ButterKnife
     * fills its four view fields in the constructor.
     */
    public class ActMsgSecondViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.msg_time_tv)
        TextView msgTimeTv;
        @BindView(R.id.msg_title_tv)
        TextView msgTitleTv;
        @BindView(R.id.msg_picture_img)
        ImageView msgPictureImg;
        @BindView(R.id.msg_body_tv)
        TextView msgBodyTv;


        public ActMsgSecondViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
