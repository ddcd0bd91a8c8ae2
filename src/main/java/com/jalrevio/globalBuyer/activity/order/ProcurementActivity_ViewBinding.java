/*
 * Connects a ProcurementActivity to its inflated views. The constructor looks up the title, list,
 * refresh layout and empty hint and stores them in the activity's fields. It also attaches click
 * listeners on the cancel and home views that forward to the activity's onClick. unbind nulls
 * those fields and detaches the listeners; it may run only once.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ProcurementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private ProcurementActivity target;

  private View viewCancel;

  private View viewHome;

  @UiThread
  public ProcurementActivity_ViewBinding(final ProcurementActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noPayHint = Utils.findRequiredViewAsType(source, R.id.noPayHint, "field 'noPayHint'", LinearLayout.class);
    // The cancel view gets no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel_view, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_view, "method 'onClick'");
    viewHome = view;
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
    // A second unbind throws instead of touching the view references that were nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noPayHint = null;

    // Detaching the listeners stops the views from holding on to the activity through the
    // anonymous listener classes.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
