/*
 * Binds NewWalletActivity's views and clicks in Butter Knife style. The constructor looks up the
 * five views the activity uses as fields. It attaches a debouncing click listener to five ids, and
 * each listener forwards to target.onViewClicked. unbind reverses all of this: it nulls the
 * activity's view fields and removes every listener, and it may run only once.
 */
package com.jalrevio.globalBuyer.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class NewWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private NewWalletActivity target;

  /**
   * These view references exist only so that unbind can detach the click listeners it set.
   */
  private View walletVisibilityView;
  private View walletTakeView;
  private View walletRechargeView;
  private View walletReturnView;
  private View walletMsgView;

  @UiThread
  public NewWalletActivity_ViewBinding(final NewWalletActivity target, View source) {
    this.target = target;

    // One local variable is reused for each view that needs a click listener.
    View view;
    // The "required" lookups throw an exception naming the field if the layout lacks the id, so a
    // missing view fails at bind time rather than later as a null.
    target.walletBalanceTitleTv = Utils.findRequiredViewAsType(source, R.id.wallet_balance_title_tv, "field 'walletBalanceTitleTv'", TextView.class);
    target.walletBalanceTv = Utils.findRequiredViewAsType(source, R.id.wallet_balance_tv, "field 'walletBalanceTv'", TextView.class);
    // The visibility image is both a field and a click target, so it is found once, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.wallet_visibility_img, "field 'walletVisibilityImg' and method 'onViewClicked'");
    target.walletVisibilityImg = Utils.castView(view, R.id.wallet_visibility_img, "field 'walletVisibilityImg'", ImageView.class);
    walletVisibilityView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap, for example on the
    // recharge button, opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.walletTab = Utils.findRequiredViewAsType(source, R.id.wallet_tab, "field 'walletTab'", TabLayout.class);
    target.walletVp = Utils.findRequiredViewAsType(source, R.id.wallet_vp, "field 'walletVp'", ViewPager.class);
    // The take, recharge, return and message views have no activity fields; they are looked up
    // only to attach onViewClicked.
    view = Utils.findRequiredView(source, R.id.wallet_take_tv, "method 'onViewClicked'");
    walletTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_recharge_tv, "method 'onViewClicked'");
    walletRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_toolbar_return, "method 'onViewClicked'");
    walletReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_toolbar_msg, "method 'onViewClicked'");
    walletMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWalletActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound view fields are null, so no activity code may touch them
    // after unbind.
    target.walletBalanceTitleTv = null;
    target.walletBalanceTv = null;
    target.walletVisibilityImg = null;
    target.walletTab = null;
    target.walletVp = null;

    // Clearing each listener breaks the link from the view back to the activity held by the
    // anonymous class.
    walletVisibilityView.setOnClickListener(null);
    walletVisibilityView = null;
    walletTakeView.setOnClickListener(null);
    walletTakeView = null;
    walletRechargeView.setOnClickListener(null);
    walletRechargeView = null;
    walletReturnView.setOnClickListener(null);
    walletReturnView = null;
    walletMsgView.setOnClickListener(null);
    walletMsgView = null;
  }
}
