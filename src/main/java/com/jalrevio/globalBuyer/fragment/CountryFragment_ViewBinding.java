/*
 * Connects CountryFragment's recyclerView and refreshLayout fields to the views with ids
 * country_recyclerView and country_swipeRefresh inside the given root view, and sets both fields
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

public class CountryFragment_ViewBinding implements Unbinder {
  private CountryFragment target;

  @UiThread
  public CountryFragment_ViewBinding(CountryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type; the quoted field
    // name goes into that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.country_recyclerView, "field 'recyclerView'", CountryRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.country_swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
