/*
 * Ties the spinner's animation to drawable visibility: it starts when the hosting view makes the
 * drawable visible and stops when the drawable is hidden, so a footer that scrolls away does not
 * keep animating.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Spinning "loading more" circle for list footers, shown as an image drawable. It spins on its
 * own while its view shows it (the view reports that through setVisible) and stops when the view
 * leaves the window.
 */
public class CircleProgress extends CircularProgressDrawable {

    /**
     * @param parent the view that shows the drawable
     */
    public CircleProgress(Context context, View parent) {
        super(context);
        // DEFAULT is the normal size preset of CircularProgressDrawable, as opposed to LARGE.
        setStyle(DEFAULT);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            // The isRunning check keeps repeated visible calls from starting the animation again.
            if (!isRunning()) {
                start();
            }
        } else {
            stop();
        }
        return changed;
    }
}
