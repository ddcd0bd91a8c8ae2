/*
 * Connects a WalletActivity to its inflated layout. The constructor finds six views and stores
 * them in the activity's fields, and hooks seven clickable views to the activity's
 * onViewClicked(View). It also keeps its own reference to each of those seven views. unbind
 * reverses all of this and may run only once per binding. Because every click handler forwards the
 * clicked view to the same method, the activity must tell the clicks apart by the view's id.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private WalletActivity target;

  /**
   * Each view field below holds one clicked view so unbind can remove its listener; of these
   * seven, the activity keeps a field only for includeMenu.
   */
  private View viewIncludeMenu;

  private View viewIncludeBack;

  private View viewTopup;

  private View viewWithdraw;

  private View viewHistory;

  private View viewCard;

  private View viewHelp;

  /**
   * Every lookup is required: a missing id makes ButterKnife throw, and a view of the wrong type
   * fails the cast, so the layout must contain every id listed here.
   */
  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.include_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.numberTitle = Utils.findRequiredViewAsType(source, R.id.number_title, "field 'numberTitle'", TextView.class);
    // include_menu is both a field and a click target, so it is found once as a plain View, cast
    // to TextView for the activity field, and kept here as the listener owner.
    view = Utils.findRequiredView(source, R.id.include_menu, "field 'includeMenu' and method 'onViewClicked'");
    target.includeMenu = Utils.castView(view, R.id.include_menu, "field 'includeMenu'", TextView.class);
    viewIncludeMenu = view;
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining six views are click-only: just the listener and the local reference are kept,
    // and nothing is stored on the activity.
    view = Utils.findRequiredView(source, R.id.include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
    viewTopup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund, "method 'onViewClicked'");
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_text, "method 'onViewClicked'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_text, "method 'onViewClicked'");
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenses_text, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws, because the first call has already set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops the activity from holding on to views after unbind.
    target.includeTitle = null;
    target.number = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.numberTitle = null;
    target.includeMenu = null;

    // Removing each listener drops the anonymous class's reference back to the activity, and then
    // the view reference itself is released.
    viewIncludeMenu.setOnClickListener(null);
    viewIncludeMenu = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewTopup.setOnClickListener(null);
    viewTopup = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
