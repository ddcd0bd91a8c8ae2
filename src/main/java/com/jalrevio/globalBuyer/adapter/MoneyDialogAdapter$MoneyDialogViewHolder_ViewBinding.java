/*
 * Looks up the title text and the clickable RelativeLayout of a region row and assigns them to a
 * MoneyDialogViewHolder, nulling both on unbind.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class MoneyDialogAdapter$MoneyDialogViewHolder_ViewBinding implements Unbinder {
  private MoneyDialogAdapter.MoneyDialogViewHolder target;

  @UiThread
  public MoneyDialogAdapter$MoneyDialogViewHolder_ViewBinding(
      MoneyDialogAdapter.MoneyDialogViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the view is absent or of another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.item_relative, "field 'relative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyDialogAdapter.MoneyDialogViewHolder target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.relative = null;
  }
}
