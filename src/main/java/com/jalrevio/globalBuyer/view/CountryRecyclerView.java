/*
 * RecyclerView that reports reaching the end of its vertical scroll. After each scroll callback it
 * compares the scroll range with offset plus extent, and calls the registered listener whenever
 * the list sits at the bottom.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CountryRecyclerView extends RecyclerView {
    private CountryScrollBottomListener scrollBottomListener = null;
    public interface CountryScrollBottomListener {
        void onScrollBottom();
    }
    public CountryRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CountryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return 滑动到底部
     * */
    public boolean isAtBottom() {
        int range = computeVerticalScrollRange();
        int offset = computeVerticalScrollOffset();
        int extent = computeVerticalScrollExtent();
        // At the bottom once the visible extent reaches the range: range 2000, extent 800 and
        // offset 1200 give 2000 <= 2000. A list shorter than the view counts as at the bottom even
        // at offset 0.
        return range <= (extent + offset);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Fires on every scroll callback while at the bottom, so the listener may be called
        // several times in a row.
        if (scrollBottomListener != null) {
            if (isAtBottom()) {
                scrollBottomListener.onScrollBottom();
            }
        }
    }

    /**
     * 滑动监听
     * */
    public void setOnScrollBottomListener(CountryScrollBottomListener listener) {
        scrollBottomListener = listener;
    }
}
