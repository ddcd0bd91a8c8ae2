// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry
// serves: only the members this app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page banner: a horizontal, page-snapping RecyclerView of the holders' views, a row of
 * indicator dots over its bottom edge, and an optional timer that turns to the next page.
 * With looping on (the default) and more than one page, the list repeats the pages many times
 * and starts in the middle, and it jumps back to the middle whenever it comes to rest near an end.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** How many times the pages repeat in the list while looping. */
    private static final int LOOP_ROUNDS = 1000;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicator;
    private final List<ImageView> dots = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<T> datas = Collections.emptyList();
    private CBViewHolderCreator<?> creator;
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener onPageChangeListener;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;
    /** Index in {@link #datas} of the page shown, -1 before the first one. */
    private int selectedPage = -1;

    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int position = currentPosition();
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
            if (position != RecyclerView.NO_POSITION && count > 1) {
                pager.smoothScrollToPosition(position + 1 < count ? position + 1 : 0);
            }
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        // The layout's app:canLoop attribute is not read in this stub, so looping always starts on
        // and changes only through setCanLoop, unlike the library, which takes canLoop from the
        // XML attributes.
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        pager.setOverScrollMode(OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recenter();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
                int position = currentPosition();
                if (position != RecyclerView.NO_POSITION && !datas.isEmpty()) {
                    selectPage(position % datas.size());
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(10);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicator, params);
    }

    /** Shows {@code datas}, one page each, made by {@code holderCreator}, from the first page. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<?> holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas == null ? Collections.<T>emptyList() : datas;
        pager.setAdapter(new PageAdapter());
        buildDots();
        selectedPage = -1;
        showPage(0);
        return this;
    }

    /** {@code ids[0]}: the dot of the other pages; {@code ids[1]}: the dot of the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** {@code null} removes the listener. */
    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            int page = Math.max(selectedPage, 0);
            this.canLoop = canLoop;
            if (pager.getAdapter() != null) {
                pager.getAdapter().notifyDataSetChanged();
            }
            showPage(page);
        }
        return this;
    }

    public boolean isTurning() {
        return turning;
    }

    /** Turns to the next page every {@code autoTurningTime} ms until {@link #stopTurning()}. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        handler.removeCallbacks(turner);
        turning = true;
        turningTime = autoTurningTime;
        handler.postDelayed(turner, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turner);
    }

    /** Shows page {@code page} (an index in the data list) without animation. */
    public void setcurrentitem(int page) {
        showPage(page);
    }

    /** The timer waits while a finger is on the banner and starts over when it is lifted. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turner);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turner);
                handler.postDelayed(turner, turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turner);
            handler.postDelayed(turner, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turner);
        super.onDetachedFromWindow();
    }

    private boolean looping() {
        return canLoop && datas.size() > 1;
    }

    /** The list position of {@code page}: in the middle of the repeats while looping. */
    private int positionOf(int page) {
        return looping() ? datas.size() * (LOOP_ROUNDS / 2) + page : page;
    }

    private int currentPosition() {
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
    }

    private void showPage(int page) {
        if (datas.isEmpty() || page < 0 || page >= datas.size()) {
            return;
        }
        pager.scrollToPosition(positionOf(page));
        selectPage(page);
    }

    /** Back to the same page in the middle of the repeats once the list rests near an end. */
    private void recenter() {
        int position = currentPosition();
        if (!looping() || position == RecyclerView.NO_POSITION) {
            return;
        }
        int size = datas.size();
        if (position < size || position >= size * (LOOP_ROUNDS - 1)) {
            pager.scrollToPosition(positionOf(position % size));
        }
    }

    private void selectPage(int page) {
        if (page == selectedPage) {
            return;
        }
        selectedPage = page;
        updateDots();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(page);
        }
    }

    private void buildDots() {
        indicator.removeAllViews();
        dots.clear();
        if (indicatorIds == null) {
            return;
        }
        int padding = dp(4);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            indicator.addView(dot);
            dots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorIds[i == selectedPage ? 1 : 0]);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static final class PageViewHolder<D> extends RecyclerView.ViewHolder {
        final Holder<D> holder;
        int page;

        PageViewHolder(View itemView, Holder<D> holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<PageViewHolder<T>> {

        @SuppressWarnings("unchecked")
        @Override
        public PageViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int layoutId = creator.getLayoutId();
            View view;
            Holder<T> holder;
            if (layoutId != 0) {
                view = LayoutInflater.from(context).inflate(layoutId, parent, false);
                holder = creator.createHolder(view);
            } else {
                holder = (Holder<T>) creator.createHolder();
                if (holder == null) {
                    throw new IllegalStateException("CBViewHolderCreator made no holder");
                }
                view = holder.createView(context);
            }
            if (holder == null) {
                throw new IllegalStateException("CBViewHolderCreator made no holder");
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            final PageViewHolder<T> pageViewHolder = new PageViewHolder<>(view, holder);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pageViewHolder.page);
                    }
                }
            });
            return pageViewHolder;
        }

        @Override
        public void onBindViewHolder(PageViewHolder<T> pageViewHolder, int position) {
            int page = position % datas.size();
            pageViewHolder.page = page;
            if (creator.getLayoutId() != 0) {
                pageViewHolder.holder.updateUI(datas.get(page));
            } else {
                pageViewHolder.holder.UpdateUI(pageViewHolder.itemView.getContext(), page, datas.get(page));
            }
        }

        @Override
        public int getItemCount() {
            return looping() ? datas.size() * LOOP_ROUNDS : datas.size();
        }
    }
}
