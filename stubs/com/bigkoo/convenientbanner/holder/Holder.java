// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner), which no registry
// serves: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page. The app uses both library generations, and both forms are served here:
 * <ul>
 * <li>2.1.x: {@code new XHolder(itemView)}; the banner inflates the creator's
 * {@link CBViewHolderCreator#getLayoutId()} and passes the view in; the constructor calls
 * {@link #initView(View)}; the banner calls {@link #updateUI(Object)} per page.</li>
 * <li>2.0.x: {@code new XHolder()}; the banner asks {@link #createView(Context)} for the view and
 * calls {@link #UpdateUI(Context, int, Object)} per page, which by default calls
 * {@link #updateUI(Object)}.</li>
 * </ul>
 * Not a RecyclerView.ViewHolder (as in 2.1.x): a view holder needs its view at construction,
 * which the 2.0.x no-argument form does not have. The banner wraps each holder in its own one.
 */
public abstract class Holder<T> {

    /** 2.0.x form: the view comes from {@link #createView(Context)}. */
    protected Holder() {
    }

    /** 2.1.x form: {@code itemView} is the inflated page layout. */
    public Holder(View itemView) {
        initView(itemView);
    }

    /** 2.1.x: find the page's child views. */
    protected abstract void initView(View itemView);

    /** Show one page's data. */
    public abstract void updateUI(T data);

    /** 2.0.x: build the page view. Holders made with the no-argument constructor override this. */
    public View createView(Context context) {
        throw new IllegalStateException(getClass().getName()
                + " has no page view: override createView(Context) or give the creator a getLayoutId()");
    }

    /** 2.0.x: show the data of page {@code position}. */
    public void UpdateUI(Context context, int position, T data) {
        updateUI(data);
    }
}
