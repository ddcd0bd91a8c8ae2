/*
 * Base for one vlayout DelegateAdapter section. Each instance holds one LayoutHelper and one fixed
 * view type. It inflates getItemLayout for every row and passes the item at each position, or
 * null, to bindItem.
 */
package com.jalrevio.globalBuyer.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVLayoutAdapter<T> extends DelegateAdapter.Adapter<BaseVLayoutAdapter.BaseVLayoutViewHolder> {
    private LayoutHelper layoutHelper;
    private int itemViewType;
    protected List<T> dataList;

    public BaseVLayoutAdapter(LayoutHelper layoutHelper, int itemViewType) {
        this.layoutHelper = layoutHelper;
        this.itemViewType = itemViewType;
        dataList = new ArrayList<>();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Returns null for positions past the end of the list, which happens when the count comes from
     * the layout helper.
     */
    public T getItem(int position) {
        if (dataList.size() > position) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVLayoutViewHolder baseVLayoutViewHolder, int i) {
        bindItem(baseVLayoutViewHolder, getItem(i), i);

    }

    @Override
    public int getItemCount() {
        // An empty list falls back to the helper's count; for example, a helper count of 1 with no
        // data gives one row bound with a null item.
        return dataList.size() == 0 ? layoutHelper.getItemCount() : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type passed to the constructor.
        return itemViewType;
    }

    @Override
    public BaseVLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayout(), viewGroup, false);
        return new BaseVLayoutViewHolder(view);
    }

    public void setData(List<T> items) {
        // Stores the caller's list itself, so later edits to that list change what the adapter
        // shows.
        this.dataList = items;
        notifyDataSetChanged();
    }

    protected abstract int getItemLayout();

    protected abstract void bindItem(BaseVLayoutViewHolder baseVLayoutViewHolder, T item, int position);



    /**
     * Extends the top-level BaseViewHolder, getting its cached CheckBox and TextView lookups.
     */
    public static class BaseVLayoutViewHolder extends BaseViewHolder {
        public BaseVLayoutViewHolder(View view) {
            super(view);
        }
    }
}
