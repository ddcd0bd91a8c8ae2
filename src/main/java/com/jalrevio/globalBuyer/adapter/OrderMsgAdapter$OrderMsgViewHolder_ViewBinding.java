/*
 * Finds the time, title, picture, name and number views of an order message row by resource id and
 * stores them in the holder, then nulls all five on unbind. The constructor is marked for the UI
 * thread. The holder reference is dropped on the first unbind, so a second call throws an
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

public class OrderMsgAdapter$OrderMsgViewHolder_ViewBinding implements Unbinder {
  private OrderMsgAdapter.OrderMsgViewHolder holder;

  @UiThread
  public OrderMsgAdapter$OrderMsgViewHolder_ViewBinding(
      OrderMsgAdapter.OrderMsgViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup fails immediately if its id is missing or the view is of another type, so the
    // row layout must provide all five views.
    holder.msgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msgTimeTv'", TextView.class);
    holder.msgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'msgTitleTv'", TextView.class);
    holder.msgPictureImg = Utils.findRequiredViewAsType(source, R.id.msg_picture_img, "field 'msgPictureImg'", ImageView.class);
    holder.msgNameTv = Utils.findRequiredViewAsType(source, R.id.msg_name_tv, "field 'msgNameTv'", TextView.class);
    holder.msgNumberTv = Utils.findRequiredViewAsType(source, R.id.msg_number_tv, "field 'msgNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMsgAdapter.OrderMsgViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.msgTimeTv = null;
    holder.msgTitleTv = null;
    holder.msgPictureImg = null;
    holder.msgNameTv = null;
    holder.msgNumberTv = null;
  }
}
