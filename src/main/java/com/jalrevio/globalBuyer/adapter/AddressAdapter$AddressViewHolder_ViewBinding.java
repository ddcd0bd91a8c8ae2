/*
 * Connects an address row's views to the holder's fields, and later disconnects them. The
 * constructor finds each view by its resource id in the row view and casts it to the declared
 * widget type. unbind sets the same six fields back to null, and it may run only once per binding.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class AddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.AddressViewHolder target;

  @UiThread
  public AddressAdapter$AddressViewHolder_ViewBinding(AddressAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change must keep all six ids and their widget types.
    target.recipients = Utils.findRequiredViewAsType(source, R.id.item_address_Recipients, "field 'recipients'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.item_address_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.item_address_address, "field 'address'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_address_check, "field 'checkBox'", CheckBox.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.item_address_delete, "field 'delete'", LinearLayout.class);
    target.compile = Utils.findRequiredViewAsType(source, R.id.item_address_compile, "field 'compile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.AddressViewHolder target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared
    // target.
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
