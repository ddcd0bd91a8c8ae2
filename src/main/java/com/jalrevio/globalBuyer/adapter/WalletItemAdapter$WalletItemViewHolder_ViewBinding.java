/*
 * Finds the six text views of a wallet item row by id in an inflated row: title, sign, amount,
 * number, time and balance. It stores them in the holder and nulls them on unbind. Binding happens
 * once, in the constructor on the UI thread, and unbind succeeds only once.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletItemAdapter$WalletItemViewHolder_ViewBinding implements Unbinder {
  private WalletItemAdapter.WalletItemViewHolder target;

  @UiThread
  public WalletItemAdapter$WalletItemViewHolder_ViewBinding(WalletItemAdapter.WalletItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, with the quoted field name in the
    // message, so a layout missing any of these ids fails when the holder is built.
    target.walletTitleTv = Utils.findRequiredViewAsType(source, R.id.wallet_title_tv, "field 'walletTitleTv'", TextView.class);
    target.walletPriceSymbol = Utils.findRequiredViewAsType(source, R.id.wallet_price_symbol, "field 'walletPriceSymbol'", TextView.class);
    target.walletPriceTv = Utils.findRequiredViewAsType(source, R.id.wallet_price_tv, "field 'walletPriceTv'", TextView.class);
    target.walletNumberTv = Utils.findRequiredViewAsType(source, R.id.wallet_number_tv, "field 'walletNumberTv'", TextView.class);
    target.walletTimeTv = Utils.findRequiredViewAsType(source, R.id.wallet_time_tv, "field 'walletTimeTv'", TextView.class);
    target.walletBalanceTv = Utils.findRequiredViewAsType(source, R.id.wallet_balance_tv, "field 'walletBalanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletItemAdapter.WalletItemViewHolder target = this.target;
    // The null check on target is what makes a repeated unbind throw rather than clear fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletTitleTv = null;
    target.walletPriceSymbol = null;
    target.walletPriceTv = null;
    target.walletNumberTv = null;
    target.walletTimeTv = null;
    target.walletBalanceTv = null;
  }
}
