/*
 * Binds walletRv of WalletAllFragment to the view with id wallet_rv and clears it on unbind; a
 * missing or wrongly typed view makes binding throw.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletAllFragment_ViewBinding implements Unbinder {

  private WalletAllFragment target;

  @UiThread
  public WalletAllFragment_ViewBinding(WalletAllFragment target, View source) {
    this.target = target;

    target.walletRv = Utils.findRequiredViewAsType(source, R.id.wallet_rv, "field 'walletRv'",
        RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAllFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind is rejected with IllegalStateException.
    this.target = null;

    target.walletRv = null;
  }
}
