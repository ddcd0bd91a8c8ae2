// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry
// serves: only the members this app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** {@code position} is the page index in the data list. */
    void onItemClick(int position);
}
