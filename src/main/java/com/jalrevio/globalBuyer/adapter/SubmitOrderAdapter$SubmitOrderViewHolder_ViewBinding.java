/*
 * Fills the seven view fields of a SubmitOrderAdapter row holder from an item_goods-style row and
 * clears them on unbind. The constructor finds each view by id under the source view and checks
 * its type: one image for the goods picture and six text views for the title, specification,
 * price, quantity, user price and user tax. unbind nulls every one of those fields and rejects a
 * repeat call.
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

public class SubmitOrderAdapter$SubmitOrderViewHolder_ViewBinding implements Unbinder {
  private SubmitOrderAdapter.SubmitOrderViewHolder target;

  @UiThread
  public SubmitOrderAdapter$SubmitOrderViewHolder_ViewBinding(SubmitOrderAdapter.SubmitOrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not the expected
    // ImageView or TextView. The quoted field name appears in that error.
    target.itemGoodsImg = Utils.findRequiredViewAsType(source, R.id.item_goods_img, "field 'itemGoodsImg'", ImageView.class);
    target.itemGoodsTitle = Utils.findRequiredViewAsType(source, R.id.item_goods_title, "field 'itemGoodsTitle'", TextView.class);
    target.itemGoodsSpecification = Utils.findRequiredViewAsType(source, R.id.item_goods_specification, "field 'itemGoodsSpecification'", TextView.class);
    target.itemGoodsPrice = Utils.findRequiredViewAsType(source, R.id.item_goods_price, "field 'itemGoodsPrice'", TextView.class);
    target.itemGoodsNumber = Utils.findRequiredViewAsType(source, R.id.item_goods_number, "field 'itemGoodsNumber'", TextView.class);
    // The userPrice field is bound to the view with id user_price_requireBase, not an id named
    // after the field.
    target.userPrice = Utils.findRequiredViewAsType(source, R.id.user_price_requireBase, "field 'userPrice'", TextView.class);
    target.userTax = Utils.findRequiredViewAsType(source, R.id.user_tax, "field 'userTax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderAdapter.SubmitOrderViewHolder target = this.target;
    // target is set to null just below, so a second unbind always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodsImg = null;
    target.itemGoodsTitle = null;
    target.itemGoodsSpecification = null;
    target.itemGoodsPrice = null;
    target.itemGoodsNumber = null;
    target.userPrice = null;
    target.userTax = null;
  }
}
