/*
 * Looks up the fragment's required RecyclerView and SwipeRefreshLayout in the root view and writes
 * them into its fields. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WebsiteChildFragment_ViewBinding implements Unbinder {
  private WebsiteChildFragment target;

  @UiThread
  public WebsiteChildFragment_ViewBinding(WebsiteChildFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated call fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
