// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry
// serves: only the members this app calls.
package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll events of the banner's page list, and the page index once a page is selected. */
public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
