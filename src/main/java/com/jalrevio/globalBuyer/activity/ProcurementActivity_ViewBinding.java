/*
 * Connects ProcurementActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor looks up each required view by id and stores it on the
 * target. It also routes clicks on the back and home views to target.onClick through debouncing
 * listeners. Those two views are kept in fields so unbind can detach their listeners, and unbind
 * may run only once.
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

public class ProcurementActivity_ViewBinding implements Unbinder {
  private ProcurementActivity target;

  private View viewIncludeReturn;

  private View viewNoPayHome;

  @UiThread
  public ProcurementActivity_ViewBinding(final ProcurementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.no_pay_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.no_pay_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noPayHint = Utils.findRequiredViewAsType(source, R.id.no_pay_hint, "field 'noPayHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
    viewIncludeReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_pay_home, "method 'onClick'");
    viewNoPayHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcurementActivity target = this.target;
    // A second unbind finds target null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noPayHint = null;

    // Removing the listeners drops their reference to the activity, since each anonymous listener
    // captured target.
    viewIncludeReturn.setOnClickListener(null);
    viewIncludeReturn = null;
    viewNoPayHome.setOnClickListener(null);
    viewNoPayHome = null;
  }
}
