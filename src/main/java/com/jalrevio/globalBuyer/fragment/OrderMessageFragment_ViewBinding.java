/*
 * Binds the message list and refresh layout of OrderMessageFragment to views found by id, and
 * clears them again on unbind.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

public class OrderMessageFragment_ViewBinding implements Unbinder {

  private OrderMessageFragment target;

  @UiThread
  public OrderMessageFragment_ViewBinding(OrderMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'recyclerView'",
        OctopusRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_sr, "field 'refreshLayout'",
        SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a second unbind throw instead of silently clearing nothing.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
