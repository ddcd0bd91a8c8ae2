/*
 * Connects OnePriceActivity's annotated fields to views found by id under a root view, and routes
 * taps on the return button to its onClick through a debouncing listener. unbind clears those
 * fields and the listener; calling it a second time throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.CountryRecyclerView;

public class OnePriceActivity_ViewBinding implements Unbinder {
  private OnePriceActivity target;

  /**
   * Kept so unbind can remove the click listener from the return button.
   */
  private View view2131362160;

  @UiThread
  public OnePriceActivity_ViewBinding(OnePriceActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnePriceActivity_ViewBinding(final OnePriceActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field name is used in the error raised when the id is missing or the view has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.brand_recyclerView, "field 'recyclerView'", CountryRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.brand_swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
    view2131362160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnePriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.includeTitle = null;

    view2131362160.setOnClickListener(null);
    view2131362160 = null;
  }
}
