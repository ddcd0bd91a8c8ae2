/*
 * Backs a tabbed ViewPager with fragments kept in the order they were added, each with its own tab
 * title and item id. addFragment and clear change the lists and notify the pager. getItemPosition
 * and destroyItem then separate fragments that are still listed from those dropped by clear:
 * listed fragments keep their place, while dropped ones are removed from the fragment manager.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments with a tab title each (for TabLayout.setupWithViewPager). Pages keep the
 * order of addFragment. Hidden pages get setUserVisibleHint(false), which the child fragments
 * use to load only when shown.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept so destroyItem can remove dropped fragments directly.
     */
    private final FragmentManager fragmentManager;
    /**
     * fragments, titles and itemIds are parallel lists, where index i of each describes page i, so
     * every change must update all three together.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Item id of each page. Ids are never reused after clear, so a page added after clear is not
     * mistaken for the fragment that had its position before.
     */
    private final List<Long> itemIds = new ArrayList<>();
    /**
     * Keeps counting for the adapter's whole life, across clear as well.
     */
    private long nextItemId = 0;

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        // Post-increment: the first page gets id 0, the next gets 1, and so on.
        itemIds.add(nextItemId++);
        notifyDataSetChanged();
    }

    /**
     * Drops every page; the pager shows the pages added afterwards once it is given this adapter
     * again (setAdapter), which also removes the old fragments.
     */
    public void clear() {
        fragments.clear();
        titles.clear();
        itemIds.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id, so a fresh id makes it call getItem
        // instead of reattaching an old fragment.
        return itemIds.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * A page of this adapter keeps its place; a fragment dropped by clear is reported as gone.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // POSITION_NONE makes the pager destroy that page and ask for a new one in its place.
        return index >= 0 ? index : POSITION_NONE;
    }

    /**
     * Fragments dropped by clear are removed from the fragment manager instead of only detached,
     * so they do not pile up there.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (fragments.contains(object)) {
            super.destroyItem(container, position, object);
        } else {
            // commitNowAllowingStateLoss performs the removal at once and does not throw if state
            // has already been saved.
            fragmentManager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
        }
    }
}
