/*
 * Binds RechargeActivity's title, symbol and amount field to views in its layout and sends clicks
 * on the back view to onViewClicked. The back view is kept so unbind can remove its listener.
 * unbind also clears the three fields, and calling it twice throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View viewIncludeReturn;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.rechargeSymbol = Utils.findRequiredViewAsType(source, R.id.recharge_symbol, "field 'rechargeSymbol'", TextView.class);
    target.rechargeEt = Utils.findRequiredViewAsType(source, R.id.recharge_et, "field 'rechargeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onViewClicked'");
    viewIncludeReturn = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.includeTitle = null;
    target.rechargeSymbol = null;
    target.rechargeEt = null;

    viewIncludeReturn.setOnClickListener(null);
    viewIncludeReturn = null;
  }
}
