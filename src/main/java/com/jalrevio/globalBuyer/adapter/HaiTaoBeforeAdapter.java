/*
 * Supplies a section of item_haitao_before_act rows to a vlayout DelegateAdapter. The layout
 * helper given at construction decides both how the section is laid out and how many rows it has.
 * Every row reports the same fixed view type, and binding does nothing because the rows carry no
 * data.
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

public class HaiTaoBeforeAdapter extends DelegateAdapter.Adapter<HaiTaoBeforeAdapter.HaiTaoBeforeViewHolder> {

    private LayoutHelper layoutHelper;
    private int viewType;

    public HaiTaoBeforeAdapter(LayoutHelper layoutHelper, int viewType) {
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public HaiTaoBeforeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_haitao_before_act, viewGroup, false);
        return new HaiTaoBeforeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HaiTaoBeforeViewHolder haiTaoBeforeViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        // The count comes from the helper rather than from any data, so changing the number of
        // rows means changing the helper's item count.
        return layoutHelper.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    class HaiTaoBeforeViewHolder extends RecyclerView.ViewHolder {
        public HaiTaoBeforeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
