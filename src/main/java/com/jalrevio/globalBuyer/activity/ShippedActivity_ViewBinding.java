/*
 * Connects ShippedActivity's view fields and its click handler to views in the inflated layout,
 * and undoes that on unbind. The constructor looks up four views by id into the activity's fields,
 * then routes clicks on the return and home views to the activity's onClick. unbind nulls the same
 * fields and detaches both listeners, and it may run only once.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ShippedActivity_ViewBinding implements Unbinder {
  private ShippedActivity target;

  private View includeReturnView;

  private View noPayHomeView;

  @UiThread
  public ShippedActivity_ViewBinding(final ShippedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, and the error
    // message names the field given in the string.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.no_pay_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.no_pay_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noPayHint = Utils.findRequiredViewAsType(source, R.id.no_pay_hint, "field 'noPayHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
    includeReturnView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, so a
    // double tap does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_pay_home, "method 'onClick'");
    noPayHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippedActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noPayHint = null;

    // The clicked views are kept in fields only so their listeners, which hold the activity, can
    // be removed here.
    includeReturnView.setOnClickListener(null);
    includeReturnView = null;
    noPayHomeView.setOnClickListener(null);
    noPayHomeView = null;
  }
}
