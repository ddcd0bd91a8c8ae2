/*
 * Feeds a ViewPager a fixed list of views that are already built, adding a page's view to the
 * pager when the page is instantiated and removing it when the page is destroyed.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over ready-made page views, one page per view, in list order.
 */
public class GuideAdapter extends PagerAdapter {

    /**
     * The caller's own list. A view can have only one parent, so the same view listed twice fails
     * when its second page is added.
     */
    private List<View> views;

    public GuideAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, because instantiateItem returns the view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
