/*
 * Looks up the fragment's required wallet RecyclerView in the given root view when constructed and
 * writes it into the fragment. unbind clears that field and this binding's target, so a second
 * unbind throws.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletConsumeFragment_ViewBinding implements Unbinder {
  private WalletConsumeFragment target;

  @UiThread
  public WalletConsumeFragment_ViewBinding(WalletConsumeFragment target, View source) {
    this.target = target;

    // Throws if the layout has no wallet_rv view or that view is not a RecyclerView.
    target.walletRv = Utils.findRequiredViewAsType(source, R.id.wallet_rv, "field 'walletRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletConsumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletRv = null;
  }
}
