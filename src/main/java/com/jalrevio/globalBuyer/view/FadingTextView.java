/*
 * Animates only alpha, so a hidden view keeps its layout space and visibility and still receives
 * touches.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that fades out (hide) and back in (show) over a set duration.
 */
public class FadingTextView extends AppCompatTextView {

    private int duration = 300;

    public FadingTextView(Context context) {
        super(context);
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param duration length of a fade, in milliseconds
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void hide() {
        // Cancelling first stops any fade still under way; the new fade then runs from the current
        // alpha, for example from 0.5 back to 1 over the full duration.
        animate().cancel();
        animate().alpha(0f).setDuration(duration).start();
    }

    public void show() {
        animate().cancel();
        animate().alpha(1f).setDuration(duration).start();
    }
}
