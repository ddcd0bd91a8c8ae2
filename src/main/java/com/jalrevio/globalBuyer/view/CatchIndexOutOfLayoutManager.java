/*
 * Wraps only onLayoutChildren: any other exception still propagates, and the caught one is printed
 * to the log instead of being rethrown.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException that
 * RecyclerView throws when the adapter's list changes while a layout pass is running; that pass
 * is skipped and the next one lays out the new list.
 */
public class CatchIndexOutOfLayoutManager extends GridLayoutManager {

    /**
     * spanCount is the number of columns, as in GridLayoutManager.
     */
    public CatchIndexOutOfLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
