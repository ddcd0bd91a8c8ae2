/*
 * Shows a single-choice list of regions parsed with Gson from the region JSON cached in
 * AppDataCache. The row at selectedPosition gets the transparent20 background and all others get
 * whiteFF. Tapping a row makes it the selected one and redraws the list. getSelectedCountry
 * returns the region at the current selection.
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

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.javabean.GetCountryEntity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MoneyDialogAdapter extends RecyclerView.Adapter<MoneyDialogAdapter.MoneyDialogViewHolder> {
    /**
     * Stays empty when Gson returns null for the cached regions, in which case no rows are shown.
     */
    private List<GetCountryEntity.DataBean> countries = new ArrayList<>();
    /**
     * Defaults to 0, so the first region is preselected. getSelectedCountry needs a non-empty
     * list, because on an empty list index 0 is out of range.
     */
    private int selectedPosition = 0;
    private Gson gson = new Gson();

    public MoneyDialogAdapter() {
        // Parsed once, at construction; later changes to the cache do not reach this adapter.
        GetCountryEntity getCountryEntity = gson.fromJson(AppDataCache.getInstance().getRegions(), GetCountryEntity.class);
        if (getCountryEntity != null) {
            countries = getCountryEntity.getData();
        }
    }

    public GetCountryEntity.DataBean getSelectedCountry() {
        return countries.get(selectedPosition);
    }

    @Override
    public MoneyDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_dialog, parent, false);
        MoneyDialogViewHolder holder = new MoneyDialogViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MoneyDialogViewHolder holder, final int position) {
        holder.title.setText(countries.get(position).getName());
        if (position == selectedPosition) {
            // The background is reset in both branches because recycled rows may carry the
            // highlight from an earlier bind.
            holder.relative.setBackgroundResource(R.color.transparent20);
        } else {
            holder.relative.setBackgroundResource(R.color.whiteFF);
        }

        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Redraws every row so the previously selected row loses its highlight; e.g.
                // tapping row 2 while row 0 was selected repaints both.
                MoneyDialogAdapter.this.notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class MoneyDialogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView title;
        @BindView(R.id.item_relative)
        RelativeLayout relative;

        public MoneyDialogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
