/*
 * Looks up the fragment's required wallet RecyclerView in the given root view and writes it into
 * the fragment's field. unbind nulls both that field and the stored target, so calling unbind
 * twice throws.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletRechargeFragment_ViewBinding implements Unbinder {
  private WalletRechargeFragment target;

  @UiThread
  public WalletRechargeFragment_ViewBinding(WalletRechargeFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks wallet_rv or that view is not a RecyclerView.
    target.walletRv = Utils.findRequiredViewAsType(source, R.id.wallet_rv, "field 'walletRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletRv = null;
  }
}
