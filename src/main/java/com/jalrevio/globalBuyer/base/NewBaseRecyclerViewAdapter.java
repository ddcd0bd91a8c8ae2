/*
 * Generic RecyclerView adapter that keeps its own copy of the rows and inflates getItemLayoutId
 * for each view type. Every bind is routed to bindItem with the item and its position.
 * itemCallback is only stored here, for subclasses to report row actions.
 */
package com.jalrevio.globalBuyer.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class NewBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<NewBaseRecyclerViewAdapter.BaseRecyclerViewHolder> {
    protected List<T> items = new ArrayList<>();
    protected ItemActionCallback<T> itemCallback;

    public static class BaseRecyclerViewHolder extends BaseViewHolder {
        public BaseRecyclerViewHolder(View view) {
            super(view);
        }
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindItem(BaseRecyclerViewHolder holder, T item, int position);

    public T getItem(int position) {
        // Returns null for positions past the end of the list.
        if (items.size() > position) {
            return items.get(position);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerViewHolder holder, int position) {
            // Uses the holder's current adapter position, not the position argument, for both the
            // item and the index.
            bindItem(holder, getItem(holder.getAdapterPosition()), holder.getAdapterPosition());
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayoutId(viewType), viewGroup, false);
        return new BaseRecyclerViewHolder(view);
    }


    public void setItems(List<T> items) {
        this.items.clear();
        // Contents are copied into the adapter's own list, so later edits to the caller's list do
        // not show.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemCallback(ItemActionCallback<T> itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
