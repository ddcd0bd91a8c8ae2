/*
 * Fills an ActMsgThirdAdapter view holder's fields from its item view: time, title and body
 * TextViews plus the picture ImageView. unbind clears them again. Construction fails if any id is
 * missing from the item view or has the wrong view type.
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

public class ActMsgThirdAdapter$ActMsgThirdViewHolder_ViewBinding implements Unbinder {
  private ActMsgThirdAdapter.ActMsgThirdViewHolder target;

  /**
   * Each field is looked up on its own and no listener is attached, so the order of these lookups
   * has no effect.
   */
  @UiThread
  public ActMsgThirdAdapter$ActMsgThirdViewHolder_ViewBinding(
      ActMsgThirdAdapter.ActMsgThirdViewHolder target, View source) {
    this.target = target;

    target.msgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msgTimeTv'", TextView.class);
    target.msgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'msgTitleTv'", TextView.class);
    target.msgPictureImg = Utils.findRequiredViewAsType(source, R.id.msg_picture_img, "field 'msgPictureImg'", ImageView.class);
    target.msgBodyTv = Utils.findRequiredViewAsType(source, R.id.msg_body_tv, "field 'msgBodyTv'", TextView.class);
  }

  /**
   * There is nothing to detach, so this only nulls the four fields; a second call throws because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActMsgThirdAdapter.ActMsgThirdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTimeTv = null;
    target.msgTitleTv = null;
    target.msgPictureImg = null;
    target.msgBodyTv = null;
  }
}
