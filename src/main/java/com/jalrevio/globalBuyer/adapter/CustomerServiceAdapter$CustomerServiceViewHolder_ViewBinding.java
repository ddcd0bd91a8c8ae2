/*
 * Connects a customer service row holder to its views found by id under the given root: product
 * image, title, attributes, price, count, status, order number and the clickable row layout.
 * unbind nulls all eight fields and the holder reference, and a second unbind throws because that
 * reference is already null.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class CustomerServiceAdapter$CustomerServiceViewHolder_ViewBinding implements Unbinder {
  private CustomerServiceAdapter.CustomerServiceViewHolder target;

  @UiThread
  public CustomerServiceAdapter$CustomerServiceViewHolder_ViewBinding(
      CustomerServiceAdapter.CustomerServiceViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.service_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.service_item_title, "field 'title'", TextView.class);
    target.attributes = Utils.findRequiredViewAsType(source, R.id.service_item_attributes, "field 'attributes'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.service_item_price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.service_item_count, "field 'count'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.service_item_status, "field 'status'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.service_item_number, "field 'number'", TextView.class);
    // The row layout uses the id item; this lookup throws if that view is missing or is not a
    // LinearLayout.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceAdapter.CustomerServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.img = null;
    target.title = null;
    target.attributes = null;
    target.price = null;
    target.count = null;
    target.status = null;
    target.number = null;
    target.linearLayout = null;
  }
}
