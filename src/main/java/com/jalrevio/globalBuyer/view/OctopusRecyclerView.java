/*
 * Grid-backed RecyclerView that, on each scroll callback, reports three things: reaching the
 * bottom, coming within loadItemSize item heights of it, and whether the first item has left the
 * screen. The item height is taken from the last completely visible item of the GridLayoutManager
 * this view requires.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OctopusRecyclerView extends RecyclerView {
    private OctopusScrollBottomListener scrollBottomListener = null;
    private OnScrollTopButtonListener scrollTopButtonListener = null;
    /**
     * The number of item heights before the end that still count as near the bottom.
     */
    private int loadItemSize = 3;
    public interface OctopusScrollBottomListener {
        void onNearBottom();
        void onBottomReached();
    }
    public interface OnScrollTopButtonListener {
        void onScrollTopVisibilityChanged(boolean visibility);
    }
    public OctopusRecyclerView(@NonNull Context context) {
        super(context);
    }

    public OctopusRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OctopusRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return 滑动到底部
     * */
    public boolean isAtBottom() {
        int range = computeVerticalScrollRange();
        int offset = computeVerticalScrollOffset();
        int extent = computeVerticalScrollExtent();
        return range <= (extent + offset);
    }

    /**
     * @return 滑动到距底部{loadItemSize}个item以内
     * */
    public boolean isNearBottom() {
        int range = computeVerticalScrollRange();
        int offset = computeVerticalScrollOffset();
        int extent = computeVerticalScrollExtent();
        // With item height 300 and loadItemSize 3, range 5000, extent 1800 and offset 2300 give
        // 4100 <= 4100, so the list is near the bottom. With a height of 0 this check equals
        // isAtBottom.
        return range - getItemHeight() * loadItemSize <= (extent + offset) ;
    }

    public int getItemHeight() {
        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager)getLayoutManager();
        View child = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
        // Stays 0 when no item is completely visible, because findViewByPosition then finds no
        // view.
        int itemHeight = 0;
        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            itemHeight = child.getHeight() + p.topMargin + p.bottomMargin;
        }
        return itemHeight;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollBottomListener != null) {
            // At the bottom, the near-bottom check also passes for a non-negative loadItemSize, so
            // both callbacks fire, with bottom reached first.
            if (isAtBottom()) {
                scrollBottomListener.onBottomReached();
            }
            if (isNearBottom()) {
                scrollBottomListener.onNearBottom();
            }
        }
        if (scrollTopButtonListener != null) {
            // A missing holder for position 0 means the first item is not laid out, so true is
            // reported. This is reported on every scroll, not only when the value changes.
            if (findViewHolderForAdapterPosition(0) == null) {
                scrollTopButtonListener.onScrollTopVisibilityChanged(true);
            } else {
                scrollTopButtonListener.onScrollTopVisibilityChanged(false);
            }
        }
    }

    public void setLoadItemSize(int size) {
        loadItemSize = size;
    }

    /**
     * 滑动监听
     * */
    public void setOnScrollBottomListener(OctopusScrollBottomListener listener) {
        scrollBottomListener = listener;
    }

    public void setShowScrollTopButtonListener(OnScrollTopButtonListener listener) {
        scrollTopButtonListener = listener;
    }
}
