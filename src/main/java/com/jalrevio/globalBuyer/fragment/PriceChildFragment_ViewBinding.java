/*
 * Connects PriceChildFragment's recyclerView and swipeRefreshLayout fields to the views with ids
 * price_recyclerView and price_swipeRefreshLayout inside the given root view, and sets both fields
 * back to null in unbind.
 */
package com.jalrevio.globalBuyer.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.CountryRecyclerView;

public class PriceChildFragment_ViewBinding implements Unbinder {
  private PriceChildFragment target;

  @UiThread
  public PriceChildFragment_ViewBinding(PriceChildFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.price_recyclerView, "field 'recyclerView'", CountryRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.price_swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceChildFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
