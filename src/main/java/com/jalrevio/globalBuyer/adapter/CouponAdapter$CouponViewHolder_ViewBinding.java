/*
 * Connects a coupon row holder to its background image and to the currency, price, type, time and
 * name text views, each found by id under the given root. unbind nulls all six fields and the
 * holder reference; because that reference is checked first, calling unbind twice throws an
 * IllegalStateException.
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

public class CouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.CouponViewHolder target;

  @UiThread
  public CouponAdapter$CouponViewHolder_ViewBinding(CouponAdapter.CouponViewHolder target,
      View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.coupon_back, "field 'back'", ImageView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.coupon_currency, "field 'currency'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'price'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.coupon_type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.coupon_time, "field 'time'", TextView.class);
    // The name lookup, like the others, throws if the id is absent or the view is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.CouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.currency = null;
    target.price = null;
    target.type = null;
    target.time = null;
    target.name = null;
  }
}
