/*
 * Binds the five views of a ShippedAdapter row holder to their ids in the row layout: a nested
 * RecyclerView, the logistics and confirm Buttons, and the status and order number TextViews.
 * Construction throws if any of them is missing or has another type. unbind sets all five fields
 * to null and drops the target; it may run once, and a repeat call throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ShippedAdapter$ShippedViewHolder_ViewBinding implements Unbinder {
  private ShippedAdapter.ShippedViewHolder target;

  @UiThread
  public ShippedAdapter$ShippedViewHolder_ViewBinding(ShippedAdapter.ShippedViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.logistics = Utils.findRequiredViewAsType(source, R.id.logistics, "field 'logistics'", Button.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippedAdapter.ShippedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.logistics = null;
    target.status = null;
    target.orderNumber = null;
    target.confirm = null;
  }
}
