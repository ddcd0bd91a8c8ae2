// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry
// serves: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Makes the banner's page holders. Both library generations are accepted; a creator overrides
 * one set:
 * <ul>
 * <li>2.0.x: {@code new CBViewHolderCreator<H>() { H createHolder() }}; the holder builds its
 * view in {@link Holder#createView}.</li>
 * <li>2.1.x: {@code new CBViewHolderCreator() { Holder createHolder(View itemView);
 * int getLayoutId() }}; the banner inflates the layout and hands it to the holder.</li>
 * </ul>
 * The banner takes the 2.1.x path when {@link #getLayoutId()} is not 0.
 */
public interface CBViewHolderCreator<H extends Holder<?>> {

    /** 2.0.x: a new holder that makes its own view. */
    default H createHolder() {
        // This stub returns null here; the 2.0.x library declares createHolder without a body, so
        // every creator must implement it.
        return null;
    }

    /** 2.1.x: a new holder for the inflated {@link #getLayoutId()} view. */
    default Holder createHolder(View itemView) {
        return null;
    }

    /** 2.1.x: the page layout; 0 selects the 2.0.x path. */
    default int getLayoutId() {
        return 0;
    }
}
