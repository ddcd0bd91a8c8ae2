// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: only
// the members this app calls.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay of a shown guide: a dim layer over the window with the page's highlights cut out,
 * and each highlight's explanation placed beside it. Highlights of views follow the views.
 */
class GuideLayout extends FrameLayout {

    private static final int BACKGROUND = 0xB0000000;

    private final String label;
    private final List<GuidePage> pages;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int pageIndex;
    private List<RectF> rects = new ArrayList<>();
    /** For each child: the highlight it explains. */
    private final List<Integer> childHighLights = new ArrayList<>();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutWatcher =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!computeRects().equals(rects)) {
                        requestLayout();
                        invalidate();
                    }
                }
            };

    GuideLayout(Context context, String label, List<GuidePage> pages) {
        super(context);
        this.label = label;
        this.pages = new ArrayList<>(pages);
        paint.setColor(BACKGROUND);
        path.setFillType(Path.FillType.EVEN_ODD);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex + 1);
            }
        });
        showPage(0);
    }

    String getLabel() {
        return label;
    }

    private void showPage(int index) {
        if (index >= pages.size()) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            return;
        }
        pageIndex = index;
        removeAllViews();
        childHighLights.clear();
        GuidePage page = pages.get(index);
        for (int i = 0; i < page.getHighLightCount(); i++) {
            RelativeGuide guide = page.getRelativeGuide(i);
            if (guide != null) {
                addView(guide.inflate(this));
                childHighLights.add(i);
            }
        }
        requestLayout();
        invalidate();
    }

    private List<RectF> computeRects() {
        List<RectF> result = new ArrayList<>();
        GuidePage page = pages.get(pageIndex);
        for (int i = 0; i < page.getHighLightCount(); i++) {
            result.add(page.getHighLightRect(i, this));
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        rects = computeRects();
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RectF rect = rects.get(childHighLights.get(i));
            RelativeGuide guide = pages.get(pageIndex).getRelativeGuide(childHighLights.get(i));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int padding = guide.getPadding();
            float x = rect.centerX() - childWidth / 2f;
            float y = rect.centerY() - childHeight / 2f;
            switch (guide.getGravity()) {
                case Gravity.TOP:
                    y = rect.top - padding - childHeight;
                    break;
                case Gravity.BOTTOM:
                    y = rect.bottom + padding;
                    break;
                case Gravity.LEFT:
                    x = rect.left - padding - childWidth;
                    break;
                case Gravity.RIGHT:
                    x = rect.right + padding;
                    break;
                default:
                    break;
            }
            int childLeft = Math.round(Math.max(0, Math.min(x, width - childWidth)));
            int childTop = Math.round(Math.max(0, Math.min(y, height - childHeight)));
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (RectF rect : rects) {
            path.addRect(rect, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutWatcher);
        super.onDetachedFromWindow();
    }
}
