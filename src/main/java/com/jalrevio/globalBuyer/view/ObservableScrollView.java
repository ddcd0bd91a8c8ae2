/*
 * Forwards every scroll change to one listener and runs a bottom check after scrolls and after
 * layout. atBottom latches the bottom report until the content leaves the bottom again, so several
 * scroll events at the end produce a single report.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position, and reports once each time its content's
 * bottom comes into view (by scrolling, or because the content fits without scrolling).
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener onScrollChangedListener;
    /**
     * True while the bottom is in view, so the bottom is reported once per arrival.
     */
    private boolean atBottom = false;

    public interface OnScrollChangedListener {
        /**
         * @param t the new vertical scroll position
         * @param oldt the previous one
         */
        void onScrollChanged(int t, int oldt);

        void onScrollBottomChanged();
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
        // Resetting the latch lets a newly set listener get a bottom report even when the view is
        // already at the bottom.
        atBottom = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(t, oldt);
        }
        checkBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Checking after layout covers content that already fits, or that grew, without any scroll
        // event.
        checkBottom();
    }

    private void checkBottom() {
        if (getChildCount() == 0) {
            return;
        }
        // Example: scrollY 500, height 800, no padding and a child 1300 tall give 1300 >= 1300, so
        // the bottom is in view.
        boolean bottom = getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= getChildAt(0).getHeight();
        // With no listener the latch stays false, so the report comes once a listener is set and
        // the next check runs.
        if (bottom && !atBottom && onScrollChangedListener != null) {
            atBottom = true;
            onScrollChangedListener.onScrollBottomChanged();
        } else if (!bottom) {
            atBottom = false;
        }
    }
}
