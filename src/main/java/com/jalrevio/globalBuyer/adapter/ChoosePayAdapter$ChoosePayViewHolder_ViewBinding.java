/*
 * Binds the choose_pay_title text view into a ChoosePayAdapter.ChoosePayViewHolder, failing if it
 * is missing or not a TextView, and clears that field in unbind, which throws if called twice.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ChoosePayAdapter$ChoosePayViewHolder_ViewBinding implements Unbinder {

  private ChoosePayAdapter.ChoosePayViewHolder target;

  @UiThread
  public ChoosePayAdapter$ChoosePayViewHolder_ViewBinding(ChoosePayAdapter.ChoosePayViewHolder target,
      View source) {
    this.target = target;

    target.choosePayTitle = Utils.findRequiredViewAsType(source, R.id.choose_pay_title, "field 'choosePayTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePayAdapter.ChoosePayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choosePayTitle = null;
  }
}
