// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: only
// the members this app calls.
package com.app.hubert.guide.model;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The explanation shown beside a highlight: the layout {@code layout}, placed on the
 * {@code gravity} side ({@link Gravity#TOP}, {@link Gravity#BOTTOM}, {@link Gravity#LEFT} or
 * {@link Gravity#RIGHT}) of the highlight, {@code padding} pixels away from it.
 */
public class RelativeGuide {

    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Called with the inflated layout before it is shown, to fill it in. */
    protected void onLayoutInflated(View view) {
    }

    /** Used by the guide overlay: the filled-in layout, with {@code parent}'s layout params. */
    public View inflate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        onLayoutInflated(view);
        return view;
    }

    /** Used by the guide overlay. */
    public int getGravity() {
        return gravity;
    }

    /** Used by the guide overlay. */
    public int getPadding() {
        return padding;
    }
}
