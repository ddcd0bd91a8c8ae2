/*
 * Lists logistics steps, one per inner list, showing the first three strings as time, location and
 * content. setRows replaces the whole list and redraws every row.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.TitleEditText;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.LogisticsViewHolder> {
    /**
     * Each inner list must hold at least three strings, read as index 0 time, 1 location and 2
     * content; a shorter row throws when it is bound.
     */
    private List<List<String>> rows = new ArrayList<>();

    @Override
    public LogisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics, parent, false);
        return new LogisticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LogisticsViewHolder holder, int position) {
        holder.itemTime.setText(rows.get(position).get(0));
        holder.itemLocation.setText(rows.get(position).get(1));
        holder.itemContent.setText(rows.get(position).get(2));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setRows(List<List<String>> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    class LogisticsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_time)
        TitleEditText itemTime;
        @BindView(R.id.item_location)
        TitleEditText itemLocation;
        @BindView(R.id.item_content)
        TitleEditText itemContent;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
