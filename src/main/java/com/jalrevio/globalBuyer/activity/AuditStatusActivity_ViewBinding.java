/*
 * Binds AuditStatusActivity's title, list, refresh layout and empty-state hint from the inflated
 * layout, and routes taps on the return and home views to the activity's onClick. unbind nulls
 * those fields and detaches both listeners, and it throws if called a second time.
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

public class AuditStatusActivity_ViewBinding implements Unbinder {
  private AuditStatusActivity target;

  /**
   * Kept only so unbind can detach their listeners; neither view has a field on the activity.
   */
  private View includeReturnView;
  private View noPayHomeView;

  @UiThread
  public AuditStatusActivity_ViewBinding(AuditStatusActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the
    // view's type differs.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.no_pay_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.no_pay_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noPayHint = Utils.findRequiredViewAsType(source, R.id.no_pay_hint, "field 'noPayHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
    includeReturnView = view;
    // Both listeners forward the clicked view to onClick, which tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_pay_home, "method 'onClick'");
    noPayHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so a second unbind fails on the null check rather than on views
    // that were already nulled.
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noPayHint = null;

    includeReturnView.setOnClickListener(null);
    includeReturnView = null;
    noPayHomeView.setOnClickListener(null);
    noPayHomeView = null;
  }
}
