/*
 * Looks up the photo, name and gold views of an invite-friends income row and assigns them to an
 * IncomeViewHolder, then sets those fields back to null on unbind.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class IncomeAdapter$IncomeViewHolder_ViewBinding implements Unbinder {
  private IncomeAdapter.IncomeViewHolder target;

  @UiThread
  public IncomeAdapter$IncomeViewHolder_ViewBinding(IncomeAdapter.IncomeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.photo = Utils.findRequiredViewAsType(source, R.id.invite_friends_item_photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.invite_friends_item_name, "field 'name'", TextView.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.invite_friends_item_gold, "field 'gold'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeAdapter.IncomeViewHolder target = this.target;
    // Unbinding is allowed once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.name = null;
    target.gold = null;
  }
}
