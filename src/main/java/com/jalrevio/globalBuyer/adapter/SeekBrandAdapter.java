/*
 * Lists brand entries by name and reports a tapped entry to an OnBrandSelectedListener. The list
 * starts empty and is either swapped wholesale by setBrands or emptied by clear, each followed by
 * a full refresh.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.SeekOneEntity;

import java.util.ArrayList;
import java.util.List;

public class SeekBrandAdapter extends RecyclerView.Adapter<SeekBrandAdapter.SeekBrandViewHolder> {

    private List<SeekOneEntity.DataBean> brands = new ArrayList<>();
    private OnBrandSelectedListener listener;

    @Override
    public void onBindViewHolder(final SeekBrandViewHolder holder, final int position) {
        holder.nameText.setText(brands.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the entry, and the listener must be set
                // before a tap because it is called without a null check.
                listener.onBrandSelected(brands.get(position));
            }
        });
    }

    @Override
    public SeekBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand, parent, false);
        return new SeekBrandViewHolder(view);
    }

    public void clear() {
        brands.clear();
        notifyDataSetChanged();
    }

    public void setBrands(List<SeekOneEntity.DataBean> items) {
        // The caller's list itself is stored, so later changes by the caller, or a call to clear()
        // here, affect both sides.
        brands = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    class SeekBrandViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public SeekBrandViewHolder(View itemView) {
            super(itemView);
            // Each row layout must contain a TextView with the id name.
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public void setOnBrandSelectedListener(OnBrandSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener receives the DataBean of the tapped row.
     */
    public interface OnBrandSelectedListener {
        void onBrandSelected(SeekOneEntity.DataBean categoryEntity);
    }

}
