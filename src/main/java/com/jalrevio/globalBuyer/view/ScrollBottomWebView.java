/*
 * WebView that forwards every scroll position change, with the new and old offsets, to one
 * optional listener after the base class has handled it.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollBottomWebView extends WebView {
    public ScrollBottomWebView(Context context) {
        super(context);
    }

    public ScrollBottomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollBottomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCustomScrollChangeListener{
        void onCustomScrollChanged(int x, int y, int oldX, int oldY);
    }
    /**
     * Public, so it can also be assigned directly; null means nothing is forwarded.
     */
    public OnCustomScrollChangeListener customScrollListener;

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Every change is passed on unfiltered, so any bottom detection is left to the listener.
        if (customScrollListener != null) {
            customScrollListener.onCustomScrollChanged(x, y, oldX, oldY);
        }
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener){
        this.customScrollListener = listener;
    }
}
