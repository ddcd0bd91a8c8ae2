/*
 * Shows a list of past search terms loaded from the app's cached JSON, followed by one extra clear
 * row whenever the list is non-empty. Rows before index history.size() are view type 0 and show a
 * term, and the row at that index is type 1. Taps on either kind go through the single
 * ObjectCallback: a term row passes its string and the clear row passes null, so the caller tells
 * them apart by null. addHistory keeps terms unique and newest first, and every edit is reported
 * with a notify call that must match how the row count changes.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.javabean.SearchHistoricalEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoricalAdapter extends RecyclerView.Adapter<SearchHistoricalAdapter.SearchHistoricalViewHolder> {


    /**
     * This is the same list getHistory returns, so callers holding it see every edit made here.
     */
    private List<String> history;
    private ObjectCallback listener;

    public SearchHistoricalAdapter() {
        // When fromJson yields null, the adapter starts with an empty list so the size checks
        // below never dereference null.
        SearchHistoricalEntity historicalEntity = JsonUtils.fromJson(AppDataCache.getInstance().getSearchHistorical(), SearchHistoricalEntity.class);
        if (historicalEntity != null) {
            history = historicalEntity.getList();
        } else {
            history = new ArrayList<>();
        }
    }

    /**
     * Moves value to the front: every equal entry is removed first, then value is inserted at
     * index 0. Example: ["a","b","a"] with "a" removes index 0, steps back so the shifted "b" is
     * rechecked, removes the later "a", and ends as ["a","b"].
     */
    public void addHistory(String value) {
        boolean wasEmpty = history.isEmpty();
        for (int i = 0; i < history.size(); i++) {
            if (TextUtils.equals(history.get(i), value)) {
                history.remove(i);
                notifyItemRemoved(i);
                // Removal shifts the next element into slot i, so without stepping back the loop
                // would skip it.
                i = i -1;
            }
        }
        // When the list was empty before, the clear row also appears now, so both rows are
        // reported as inserted.
        history.add(0, value);
        notifyItemRangeInserted(0, wasEmpty ? 2 : 1);
    }

    /**
     * With zero terms getItemCount drops to 0, so the clear row vanishes too; a full refresh
     * covers both changes.
     */
    public void clearHistory() {
        history.clear();
        notifyDataSetChanged();
    }

    public List<String> getHistory() {
        return history;
    }

    @Override
    public void onBindViewHolder(final SearchHistoricalViewHolder holder, int position) {
        // The type is worked out from the holder's current adapter position, not from the position
        // argument.
        if (getItemViewType(holder.getAdapterPosition()) == 0) {
            holder.label.setText(history.get(holder.getAdapterPosition()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A negative position (NO_POSITION) means the row is being removed or re-laid
                    // out, so the tap is dropped instead of reading index -1.
                    if (holder.getAdapterPosition() < 0) {
                        return;
                    }
                    listener.onResult(history.get(holder.getAdapterPosition()));
                }
            });
        } else if (getItemViewType(holder.getAdapterPosition()) == 1)
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // null is the signal to the listener that the clear row was tapped.
                listener.onResult(null);
            }
        });
    }

    @Override
    public SearchHistoricalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 inflates item_category with a text label; type 1 inflates item_empty_btn, which
        // has no label.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_btn, parent, false);
        }
        return new SearchHistoricalViewHolder(view, viewType);
    }

    // One extra trailing row (the clear button) is shown when there is any history
    @Override
    public int getItemCount() {
        // Example: 3 terms give 4 rows, the last being the clear row; 0 terms give 0 rows.
        return history.size() == 0 ? history.size() : history.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The index equal to the term count exists only when there is history, and that index is
        // the clear row.
        return position == history.size() ? 1 : 0;
    }

    class SearchHistoricalViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public SearchHistoricalViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                // For type 1 rows label stays null, and onBindViewHolder never touches it for that
                // type.
                label = itemView.findViewById(R.id.text);
            }
        }
    }

    /**
     * Both click handlers call listener without a null check, so it must be set before any row is
     * tapped.
     */
    public void setOnHistoryClickListener(ObjectCallback listener) {
        this.listener = listener;
    }


}
