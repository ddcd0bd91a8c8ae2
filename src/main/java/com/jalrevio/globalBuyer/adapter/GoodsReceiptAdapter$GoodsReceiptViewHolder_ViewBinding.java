/*
 * Finds the nested list, spacer layout, order number text and the logistics and confirm buttons
 * inside a GoodsReceiptViewHolder's item view, stores them in the holder and clears them again on
 * unbind.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class GoodsReceiptAdapter$GoodsReceiptViewHolder_ViewBinding implements Unbinder {
  private GoodsReceiptAdapter.GoodsReceiptViewHolder target;

  @UiThread
  public GoodsReceiptAdapter$GoodsReceiptViewHolder_ViewBinding(
      GoodsReceiptAdapter.GoodsReceiptViewHolder target, View source) {
    this.target = target;

    // The holder's constructor uses these fields right after binding, so each id must exist in
    // item_goods_receipt with the stated type; a missing or mismatched view fails here with the
    // quoted field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.logistics = Utils.findRequiredViewAsType(source, R.id.logistics, "field 'logistics'", Button.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsReceiptAdapter.GoodsReceiptViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.relativeLayout = null;
    target.orderNumber = null;
    target.logistics = null;
    target.confirm = null;
  }
}
