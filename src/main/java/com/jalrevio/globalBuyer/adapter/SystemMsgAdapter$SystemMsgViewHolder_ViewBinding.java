/*
 * Fills the four view fields of a SystemMsgAdapter row holder from its layout and clears them on
 * unbind. The constructor finds the time, title and body text views and the picture image view by
 * id under the source view, checking each type. unbind nulls the same four fields and throws if
 * bindings were already cleared.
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

public class SystemMsgAdapter$SystemMsgViewHolder_ViewBinding implements Unbinder {
  private SystemMsgAdapter.SystemMsgViewHolder target;

  @UiThread
  public SystemMsgAdapter$SystemMsgViewHolder_ViewBinding(SystemMsgAdapter.SystemMsgViewHolder target,
      View source) {
    this.target = target;

    // Throws if an id is missing from source or the view's class does not match. The quoted field
    // name labels the error.
    target.msgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msgTimeTv'", TextView.class);
    target.msgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'msgTitleTv'", TextView.class);
    target.msgPictureImg = Utils.findRequiredViewAsType(source, R.id.msg_picture_img, "field 'msgPictureImg'", ImageView.class);
    target.msgBodyTv = Utils.findRequiredViewAsType(source, R.id.msg_body_tv, "field 'msgBodyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgAdapter.SystemMsgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTimeTv = null;
    target.msgTitleTv = null;
    target.msgPictureImg = null;
    target.msgBodyTv = null;
  }
}
