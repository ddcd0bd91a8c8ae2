// Stand-in for the Overview library (com.wirelesspienetwork:overview), which no registry serves:
// only the members this app calls.
package com.wirelesspienetwork.overview.model;

import android.view.View;

/** One card: its view, and the model it shows (set by the Overview before binding). */
public class ViewHolder<V extends View, M> {

    public final V itemView;
    public M model;

    public ViewHolder(V itemView) {
        this.itemView = itemView;
    }
}
