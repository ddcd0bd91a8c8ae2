/*
 * Fills the five view fields of a SubAddressAdapter row holder from its row layout, then clears
 * them on unbind. The constructor looks each view up by id inside the given source view. unbind
 * nulls the same fields and may be called only once per binding.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SubAddressAdapter$SubAddressViewHolder_ViewBinding implements Unbinder {
  private SubAddressAdapter.SubAddressViewHolder target;

  @UiThread
  public SubAddressAdapter$SubAddressViewHolder_ViewBinding(SubAddressAdapter.SubAddressViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.address_check_box, "field 'checkBox'", CheckBox.class);
    target.recipients = Utils.findRequiredViewAsType(source, R.id.item_sub_address_recipients, "field 'recipients'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.item_sub_address_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.item_sub_address_address, "field 'address'", TextView.class);
    // The divider is looked up as a plain View with no type check, because the holder only
    // attaches a click listener to it.
    target.view = Utils.findRequiredView(source, R.id.address_divide, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubAddressAdapter.SubAddressViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.recipients = null;
    target.phone = null;
    target.address = null;
    target.view = null;
  }
}
