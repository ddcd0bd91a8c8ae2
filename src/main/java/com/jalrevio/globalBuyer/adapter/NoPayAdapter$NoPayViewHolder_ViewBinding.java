/*
 * Attaches the five views of a NoPayAdapter order row to the holder's fields and clears them in
 * unbind. These are the nested product list, the total, the pay button, the order number and the
 * delete text. A binding can be unbound once; a second unbind throws because target is already
 * null.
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

public class NoPayAdapter$NoPayViewHolder_ViewBinding implements Unbinder {
  private NoPayAdapter.NoPayViewHolder target;

  @UiThread
  public NoPayAdapter$NoPayViewHolder_ViewBinding(NoPayAdapter.NoPayViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing or the view is
    // not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.deleteOrder = Utils.findRequiredViewAsType(source, R.id.deleteOrder, "field 'deleteOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPayAdapter.NoPayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.total = null;
    target.button = null;
    target.orderNumber = null;
    target.deleteOrder = null;
  }
}
