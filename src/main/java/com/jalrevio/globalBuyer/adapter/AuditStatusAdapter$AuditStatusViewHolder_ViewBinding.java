/*
 * Connects an audit-status row's eight views to the holder's fields and clears them again. The
 * constructor finds each view by resource id in the row and casts it to its widget type. unbind
 * nulls the same fields and may run only once.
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

public class AuditStatusAdapter$AuditStatusViewHolder_ViewBinding implements Unbinder {
  private AuditStatusAdapter.AuditStatusViewHolder target;

  @UiThread
  public AuditStatusAdapter$AuditStatusViewHolder_ViewBinding(
      AuditStatusAdapter.AuditStatusViewHolder target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.item_audit_status_order_number, "field 'number'", TextView.class);
    // The nested product list is looked up here like any other view. The outer adapter gives it
    // its adapter and layout manager at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_audit_status_recycler, "field 'recyclerView'", RecyclerView.class);
    // Field names and ids differ here: status reads the view with the total id, and payFreight
    // reads the one with the button id.
    target.status = Utils.findRequiredViewAsType(source, R.id.item_audit_status_total, "field 'status'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.item_audit_status_delete, "field 'delete'", Button.class);
    target.payFreight = Utils.findRequiredViewAsType(source, R.id.item_audit_status_button, "field 'payFreight'", Button.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_audit_status_time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_audit_status_price, "field 'price'", TextView.class);
    target.bill = Utils.findRequiredViewAsType(source, R.id.item_audit_status_bill, "field 'bill'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditStatusAdapter.AuditStatusViewHolder target = this.target;
    // Throws on a repeat call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.recyclerView = null;
    target.status = null;
    target.delete = null;
    target.payFreight = null;
    target.time = null;
    target.price = null;
    target.bill = null;
  }
}
