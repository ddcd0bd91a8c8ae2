/*
 * Fills the four @BindView fields of a BrandGoodsAdapter.BrandGoodsViewHolder from a row view and
 * clears them again. The constructor looks up each id in source and casts it, failing if a
 * required view is absent or has another type; unbind may run only once afterwards.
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

public class BrandGoodsAdapter$BrandGoodsViewHolder_ViewBinding implements Unbinder {

  private BrandGoodsAdapter.BrandGoodsViewHolder target;

  @UiThread
  public BrandGoodsAdapter$BrandGoodsViewHolder_ViewBinding(BrandGoodsAdapter.BrandGoodsViewHolder target,
      View source) {
    this.target = target;

    target.itemCommodityImg = Utils.findRequiredViewAsType(source, R.id.commodity_img, "field 'itemCommodityImg'", ImageView.class);
    target.itemCommodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'itemCommodityTitle'", TextView.class);
    target.itemCommodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'itemCommodityPrice'", TextView.class);
    target.itemCommoditySource = Utils.findRequiredViewAsType(source, R.id.commodity_source, "field 'itemCommoditySource'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandGoodsAdapter.BrandGoodsViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.itemCommodityImg = null;
    target.itemCommodityTitle = null;
    target.itemCommodityPrice = null;
    target.itemCommoditySource = null;
  }
}
