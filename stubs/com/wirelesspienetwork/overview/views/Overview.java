// Stand-in for the Overview library (com.wirelesspienetwork:overview), which no registry serves:
// only the members this app calls.
package com.wirelesspienetwork.overview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.wirelesspienetwork.overview.model.OverviewAdapter;

/**
 * A vertically scrolling stack of cards, one per model of the adapter. A card is dismissed by
 * swiping it sideways past a third of its width (or flinging it); the model is removed from the
 * adapter and the callbacks are told.
 */
public class Overview extends ScrollView {

    public interface RecentsViewCallbacks {
        void onCardDismissed(int position);

        void onAllCardsDismissed();
    }

    private final LinearLayout stack;
    private final int touchSlop;
    private final int minFlingVelocity;
    private RecentsViewCallbacks callbacks;
    private OverviewAdapter<?, ?> adapter;

    private float downX;
    private float downY;
    private long downTime;
    private View downCard;
    private boolean swiping;

    public Overview(Context context) {
        this(context, null);
    }

    public Overview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Overview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        stack = new LinearLayout(context);
        stack.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(8);
        stack.setPadding(padding, padding, padding, padding);
        addView(stack, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallbacks(RecentsViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Shows one card per model of {@code adapter}, replacing the cards shown before. */
    public void setTaskStack(OverviewAdapter<?, ?> adapter) {
        this.adapter = adapter;
        stack.removeAllViews();
        int count = adapter.getNumberOfItems();
        for (int i = 0; i < count; i++) {
            View card = adapter.createBoundViewHolder(getContext(), stack, i).itemView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, dp(4), 0, dp(4));
            stack.addView(card, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                downCard = cardAt(ev.getX(), ev.getY());
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a touch target among the cards, moves come here without passing the intercept.
        if (!swiping && !(ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev))) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                downCard.setTranslationX(dx);
                downCard.setAlpha(1f - Math.min(1f, Math.abs(dx) / downCard.getWidth()));
                break;
            case MotionEvent.ACTION_UP:
                long time = Math.max(1, ev.getEventTime() - downTime);
                float velocity = Math.abs(dx) * 1000f / time;
                if (Math.abs(dx) > downCard.getWidth() / 3f || velocity > minFlingVelocity * 8) {
                    dismiss(downCard, dx > 0);
                } else {
                    downCard.animate().translationX(0).alpha(1f);
                }
                swiping = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                downCard.animate().translationX(0).alpha(1f);
                swiping = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** Whether the gesture has become a sideways drag of the card it started on. */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (downCard != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    private void dismiss(final View card, boolean toRight) {
        card.animate()
                .translationX(toRight ? card.getWidth() : -card.getWidth())
                .alpha(0f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        int position = stack.indexOfChild(card);
                        if (position < 0) {
                            return;
                        }
                        stack.removeViewAt(position);
                        adapter.remove(position);
                        if (callbacks != null) {
                            callbacks.onCardDismissed(position);
                            if (stack.getChildCount() == 0) {
                                callbacks.onAllCardsDismissed();
                            }
                        }
                    }
                });
    }

    /** The card under the point (x, y) of this view, or null. */
    private View cardAt(float x, float y) {
        float stackX = x + getScrollX() - stack.getLeft();
        float stackY = y + getScrollY() - stack.getTop();
        for (int i = 0; i < stack.getChildCount(); i++) {
            View card = stack.getChildAt(i);
            if (stackX >= card.getLeft() && stackX < card.getRight()
                    && stackY >= card.getTop() && stackY < card.getBottom()) {
                return card;
            }
        }
        return null;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
