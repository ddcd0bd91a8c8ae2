/*
 * Looks up each view of a warehouse goods row by its id and stores it in the matching field of the
 * row's holder, and clears those fields again on unbind. The constructor fills every field before
 * the holder is used. Unbind works only once, because it drops the target reference and a second
 * call then throws.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TaobaoWarehouseAdapter$TaobaoWarehouseViewHolder_ViewBinding implements Unbinder {
    private TaobaoWarehouseAdapter.TaobaoWarehouseViewHolder target;

    @UiThread
    public TaobaoWarehouseAdapter$TaobaoWarehouseViewHolder_ViewBinding(TaobaoWarehouseAdapter.TaobaoWarehouseViewHolder target, View source) {
        this.target = target;
        // A missing view or a view of the wrong type makes this throw, and the quoted field name
        // goes into the error message, so a layout id change shows up when the row is created.
        target.goodsCheck = Utils.findRequiredViewAsType(source, R.id.item_taobao_warehouse_item_goods_check, "field 'goodsCheck'", CheckBox.class);
        target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_taobao_warehouse_item_goods_img, "field 'goodsImg'", ImageView.class);
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.item_taobao_warehouse_item_goods_title, "field 'goodsTitle'", TextView.class);
        target.goodsQuantity = Utils.findRequiredViewAsType(source, R.id.item_taobao_warehouse_item_goods_quantity, "field 'goodsQuantity'", TextView.class);
        target.goodsAttributes = Utils.findRequiredViewAsType(source, R.id.item_taobao_warehouse_item_goods_attributes, "field 'goodsAttributes'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.item_taobao_warehouse_item_goods_price, "field 'goodsPrice'", TextView.class);
        // This is kept as a plain View with no cast, because the adapter only toggles its
        // visibility as an overlay.
        target.view = Utils.findRequiredView(source, R.id.item_taobao_warehouse_item_view, "field 'view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TaobaoWarehouseAdapter.TaobaoWarehouseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later call to unbind hits the
        // null check above instead of running twice.
        this.target = null;

        target.goodsCheck = null;
        target.goodsImg = null;
        target.goodsTitle = null;
        target.goodsQuantity = null;
        target.goodsAttributes = null;
        target.goodsPrice = null;
        target.view = null;
    }
}
