/*
 * Generic RecyclerView adapter base that keeps rows in its own list. Subclasses give a layout id
 * per view type and must implement onBindViewHolder, which RecyclerView.Adapter leaves abstract.
 * Holders cache child views by id, so each found view is looked up only once per row. addItems
 * appends rows with a range-insert notification, while setData replaces everything and refreshes
 * the whole list.
 */
package com.jalrevio.globalBuyer.base;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    protected List<T> dataList = new ArrayList<>();
    protected ObjectCallback listener;

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * A missing id stores null, so findView searches for that id again on every call.
         */
        private ArrayMap<Integer, View> views = new ArrayMap<>();

        /**
         * Private, so only the enclosing adapter's onCreateViewHolder can build holders.
         */
        private BaseViewHolder(View view) {
            super(view);
        }

        private View findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }

        /**
         * Returns null when the id is missing or the view is not a Button; the other typed getters
         * follow the same rule.
         */
        public Button getButton(int viewId) {
            if (findView(viewId) instanceof Button) {
                return ((Button) findView(viewId));
            }
            return null;
        }

        public ImageView getImageView(int viewId) {
            if (findView(viewId) instanceof ImageView) {
                return ((ImageView) findView(viewId));
            }
            return null;
        }

        public TextView getTextView(int viewId) {
            if (findView(viewId) instanceof TextView) {
                return ((TextView) findView(viewId));
            }
            return null;
        }

    }

    protected abstract int getItemLayoutId(int viewType);

    public void addItems(List<T> items) {
        dataList.addAll(items);
        // The first new position is the new size minus the added count; for example, 5 existing
        // rows plus 3 new ones notify positions 5 to 7.
        notifyItemRangeInserted(dataList.size() - items.size(), items.size());
    }

    public List<T> getData() {
        return dataList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayoutId(viewType), viewGroup, false);
        return new BaseViewHolder(view);
    }


    public void setData(List<T> dataList) {
        // Copying first keeps the data intact when the caller passes getData(), the same list that
        // clear() empties.
        List<T> copy = new ArrayList<>(dataList);
        this.dataList.clear();
        this.dataList.addAll(copy);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
