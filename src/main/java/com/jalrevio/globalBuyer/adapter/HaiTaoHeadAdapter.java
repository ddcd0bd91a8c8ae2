/*
 * Adds a header section of item_haitao_head_act rows to a vlayout DelegateAdapter, using the
 * layout helper passed in for both placement and row count. Every position returns the view type
 * given at construction, and the rows hold no bound data, so onBindViewHolder is left empty.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jalrevio.globalBuyer.R;

public class HaiTaoHeadAdapter extends DelegateAdapter.Adapter<HaiTaoHeadAdapter.HaiTaoHeadViewHolder> {

    private LayoutHelper layoutHelper;
    private int viewType;

    public HaiTaoHeadAdapter(LayoutHelper layoutHelper, int viewType) {
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public HaiTaoHeadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_haitao_head_act, viewGroup, false);
        return new HaiTaoHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HaiTaoHeadViewHolder haiTaoHeadViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        // The row count is the helper's; a helper set to 1 item yields a single header row.
        return layoutHelper.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position returns the constructor's value, so passing 1 gives every row type 1.
        return viewType;
    }


    class HaiTaoHeadViewHolder extends RecyclerView.ViewHolder {
        public HaiTaoHeadViewHolder(View itemView) {
            super(itemView);
        }
    }
}
