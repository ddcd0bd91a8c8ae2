/*
 * Connects SeaAmoyFragment's two bound fields to views looked up by id in the source view, and
 * clears them again on unbind. findRequiredViewAsType fails if a view is missing or has the wrong
 * type, and the quoted field name identifies which field failed.
 */
package com.jalrevio.globalBuyer.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SeaAmoyFragment_ViewBinding implements Unbinder {
  private SeaAmoyFragment target;

  @UiThread
  public SeaAmoyFragment_ViewBinding(SeaAmoyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sea_amoy_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sea_amoy_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeaAmoyFragment target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a repeated call reaches the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
