/*
 * Binds the shop screen's title, paging grid and refresh layout to the activity's fields and sends
 * back-view clicks to onViewClicked(). The constructor runs the required lookups by id. A single
 * unbind() call clears the fields and removes the listener.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * A null value, set by unbind(), means the bindings have been cleared.
   */
  private ShopActivity target;

  private View backView;

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    // The grid is looked up as OctopusRecyclerView, so the view with this id in the layout must be
    // that class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", OctopusRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.include_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because onViewClicked checks its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener stops taps after unbind from reaching an activity whose fields are now
    // null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
