/*
 * Looks up the five text views of a wallet row by id inside an inflated row, stores them in the
 * holder's fields, and nulls them again on unbind. The constructor runs on the UI thread and fills
 * every field before returning. Unbind succeeds only once per binding object.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletAdapter$WalletViewHolder_ViewBinding implements Unbinder {
  private WalletAdapter.WalletViewHolder target;

  @UiThread
  public WalletAdapter$WalletViewHolder_ViewBinding(WalletAdapter.WalletViewHolder target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdapter.WalletViewHolder target = this.target;
    // A second call finds target already nulled by the first call and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.orderId = null;
    target.time = null;
    target.money = null;
    target.balance = null;
  }
}
