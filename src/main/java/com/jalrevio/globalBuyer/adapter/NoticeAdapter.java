/*
 * Shows the news titles of an ADEntity, one row per entry, in the order of entity.getData().
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.ADEntity;

/**
 * The notices behind the home marquee, one title per row.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * Set once, at construction.
     */
    private ADEntity entity;

    /**
     * A null entity, or one without data, shows no rows.
     */
    public NoticeAdapter(ADEntity entity) {
        this.entity = entity;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        // No null check is needed here: getItemCount is 0 when entity or its data is null, so no
        // row is bound in that case.
        holder.title.setText(entity.getData().get(position).getNews_title());
    }

    @Override
    public int getItemCount() {
        return entity == null || entity.getData() == null ? 0 : entity.getData().size();
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        NoticeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_notice_title);
        }
    }
}
