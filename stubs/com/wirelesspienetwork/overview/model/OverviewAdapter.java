// Stand-in for the Overview library (com.wirelesspienetwork:overview), which no registry serves:
// only the members this app calls.
package com.wirelesspienetwork.overview.model;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/** The cards of an Overview: one per model, made and filled by the subclass. */
public abstract class OverviewAdapter<VH extends ViewHolder<?, M>, M> {

    private final List<M> models;

    public OverviewAdapter(List<M> models) {
        this.models = models;
    }

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent);

    /** Fills {@code viewHolder.itemView} from {@code viewHolder.model}. */
    public abstract void onBindViewHolder(VH viewHolder);

    /** Used by the Overview: the number of cards. */
    public int getNumberOfItems() {
        return models.size();
    }

    /** Used by the Overview: a new, bound card for the model at {@code position}. */
    public VH createBoundViewHolder(Context context, ViewGroup parent, int position) {
        VH viewHolder = onCreateViewHolder(context, parent);
        viewHolder.model = models.get(position);
        onBindViewHolder(viewHolder);
        return viewHolder;
    }

    /** Used by the Overview: drops the model of a dismissed card. */
    public void remove(int position) {
        models.remove(position);
    }
}
