/*
 * Shows a single-choice list of month strings: onBindViewHolder sets each row's text, gives the
 * row at selectedPosition the transparent20 background and the others whiteFF, and a tap moves the
 * selection and redraws every row. getSelectedMonth reads the chosen string back.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import com.jalrevio.globalBuyer.R;

public class ChooseMonthAdapter extends RecyclerView.Adapter<ChooseMonthAdapter.ChooseMonthViewHolder> {

    class ChooseMonthViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choose_month_txt)
        TextView title;
        @BindView(R.id.choose_month_relative_layout)
        RelativeLayout relative;

        public ChooseMonthViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Index into months, starting at the first entry; setMonths does not change it.
     */
    private int selectedPosition = 0;

    private List<String> months = new ArrayList<>();

    public ChooseMonthAdapter() {

    }

    /**
     * Needs more than selectedPosition entries in months; with an empty list this throws
     * IndexOutOfBoundsException.
     */
    public String getSelectedMonth() {
        return months.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(ChooseMonthViewHolder holder, final int position) {
        holder.title.setText(months.get(position));
        if (position == selectedPosition) {
            holder.relative.setBackgroundResource(R.color.transparent20);
        } else {
            holder.relative.setBackgroundResource(R.color.whiteFF);
        }
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full refresh repaints both the previously selected row and the new one.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ChooseMonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_choose_month, parent, false);
        return new ChooseMonthViewHolder(view);
    }

    public void setMonths(List<String> months) {
        this.months = months;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return months.size();
    }
}
