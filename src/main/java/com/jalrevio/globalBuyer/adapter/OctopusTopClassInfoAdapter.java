/*
 * Shows top-level classes as a row of titles with one highlighted. A click reports the item to the
 * callback and moves the highlight. The selection lives only in selectedPosition: onBindViewHolder
 * reads it to choose the colours, and the click handler updates it before asking for the old and
 * new rows to be redrawn.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.TopClassInfoEntity;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

public class OctopusTopClassInfoAdapter
                    extends RecyclerView.Adapter<OctopusTopClassInfoAdapter.OctopusTopClassInfoViewHolder> {

    private List<TopClassInfoEntity.DataBean> items;
    private ObjectCallback clickListener;

    /**
     * Adapter position of the highlighted title. It starts at the first item and is not reset by
     * setItems, so a new list keeps the highlight at the same index.
     */
    private int selectedPosition = 0;

    {
        items = new ArrayList<>();
    }

    @Override
    public OctopusTopClassInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_octopus_classification_title,
                parent,
                false);
        return new OctopusTopClassInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OctopusTopClassInfoViewHolder holder, final int position) {
        //初始化选中的item
        if (selectedPosition == position) {
            // Both branches set the background and the text colour, so a recycled holder never
            // keeps the highlight of a row it showed earlier.
            holder.itemClassificationTitle.setBackgroundResource(R.drawable.yellow_50_rectangle_5dp);
            holder.itemClassificationTitle.setTextColor(holder.itemView.getResources().getColor(R.color.white));
        } else {
            holder.itemClassificationTitle.setBackgroundResource(R.color.white);
            holder.itemClassificationTitle.setTextColor(holder.itemView.getResources()
                    .getColor(R.color.colorPrimaryText));
        }

        holder.itemClassificationTitle.setText(items.get(position).getName());
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onResult(items.get(position));
                    //改变item样式，并判断上一个样式是否需要还原
                    int lastPosition = selectedPosition;
                    selectedPosition = position;
                    // Redrawing the old row first removes its highlight. Clicking the already
                    // selected title makes both calls target one row, which is simply redrawn as
                    // selected.
                    notifyItemChanged(lastPosition);
                    notifyItemChanged(selectedPosition);
                }

            });
        }
    }

    public void setItems(List<TopClassInfoEntity.DataBean> items) {
        // The caller's list is kept as is, so later changes to it show up on the next bind.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(ObjectCallback clickListener) {
        this.clickListener = clickListener;
    }

    class OctopusTopClassInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_classification_title)
        TextView itemClassificationTitle;

        public OctopusTopClassInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
