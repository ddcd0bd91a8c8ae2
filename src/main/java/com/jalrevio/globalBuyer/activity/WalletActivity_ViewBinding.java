/*
 * Connects WalletActivity's title, balance text, list and refresh layout to views in its layout,
 * and sends taps on seven views to onViewClicked. The constructor fills the activity's fields
 * first, then attaches debouncing listeners. It stores each clickable view in its own field so
 * that unbind can detach it later. unbind clears the six activity fields and all seven listeners,
 * and may run only once.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. Any later unbind call throws.
   */
  private WalletActivity target;

  /**
   * One stored view per click target. Only include_menu is also an activity field.
   */
  private View includeMenuView;

  private View includeReturnView;

  private View rechargeView;

  private View refundView;

  private View consumptionRecordsView;

  private View rechargeRecordsView;

  private View allRecordsView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    // wallet_number and wallet_number_title are separate views bound to number and numberTitle.
    target.number = Utils.findRequiredViewAsType(source, R.id.wallet_number, "field 'number'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout's id is income_refresh, not a wallet_ id, but it is bound to
    // refreshLayout the same way.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.income_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.numberTitle = Utils.findRequiredViewAsType(source, R.id.wallet_number_title, "field 'numberTitle'", TextView.class);
    View view;
    // One lookup feeds both the includeMenu field and its click handler.
    view = Utils.findRequiredView(source, R.id.include_menu, "field 'includeMenu' and method 'onViewClicked'");
    target.includeMenu = Utils.castView(view, R.id.include_menu, "field 'includeMenu'", TextView.class);
    includeMenuView = view;
    // The debouncing listener ignores further clicks until the main thread's next message, so
    // double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // include_return and the five wallet_ views below are click-only, with no activity field.
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onViewClicked'");
    includeReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Every listener calls the same onViewClicked, which has to branch on the view id.
    view = Utils.findRequiredView(source, R.id.wallet_recharge, "method 'onViewClicked'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_refund, "method 'onViewClicked'");
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_consumption_records, "method 'onViewClicked'");
    consumptionRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_recharge_records, "method 'onViewClicked'");
    rechargeRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_all_records, "method 'onViewClicked'");
    allRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These six fields match the six set by the constructor.
    target.includeTitle = null;
    target.number = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.numberTitle = null;
    target.includeMenu = null;

    // Each of the seven stored views loses its listener before its reference is dropped.
    includeMenuView.setOnClickListener(null);
    includeMenuView = null;
    includeReturnView.setOnClickListener(null);
    includeReturnView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    consumptionRecordsView.setOnClickListener(null);
    consumptionRecordsView = null;
    rechargeRecordsView.setOnClickListener(null);
    rechargeRecordsView = null;
    allRecordsView.setOnClickListener(null);
    allRecordsView = null;
  }
}
