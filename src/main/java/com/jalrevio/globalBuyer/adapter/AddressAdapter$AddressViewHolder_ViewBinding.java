package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the address row views by id; every lookup is required, so a layout missing one of these
 * ids fails when the holder is created.
 */
public class AddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.AddressViewHolder target;

  @UiThread
  public AddressAdapter$AddressViewHolder_ViewBinding(AddressAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    target.recipients = Utils.findRequiredViewAsType(source, 2131296850, "field 'recipients'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, 2131296855, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, 2131296851, "field 'address'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, 2131296852, "field 'checkBox'", CheckBox.class);
    target.delete = Utils.findRequiredViewAsType(source, 2131296854, "field 'delete'", LinearLayout.class);
    target.compile = Utils.findRequiredViewAsType(source, 2131296853, "field 'compile'", LinearLayout.class);
  }

  /**
   * Clears every bound field so the holder no longer keeps its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.AddressViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipients = null;
    target.phone = null;
    target.address = null;
    target.checkBox = null;
    target.delete = null;
    target.compile = null;
  }
}
