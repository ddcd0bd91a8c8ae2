/*
 * Fills an ActMsgSecondAdapter view holder's fields from its item view: three TextViews for time,
 * title and body, plus one ImageView for the picture. unbind clears them again. Construction fails
 * if any id is missing or the view has the wrong type.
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

public class ActMsgSecondAdapter$ActMsgSecondViewHolder_ViewBinding implements Unbinder {
  private ActMsgSecondAdapter.ActMsgSecondViewHolder target;

  /**
   * Lookup order does not matter here, because each field is found on its own and no listener is
   * attached.
   */
  @UiThread
  public ActMsgSecondAdapter$ActMsgSecondViewHolder_ViewBinding(
      ActMsgSecondAdapter.ActMsgSecondViewHolder target, View source) {
    this.target = target;

    target.msgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msgTimeTv'", TextView.class);
    target.msgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'msgTitleTv'", TextView.class);
    target.msgPictureImg = Utils.findRequiredViewAsType(source, R.id.msg_picture_img, "field 'msgPictureImg'", ImageView.class);
    target.msgBodyTv = Utils.findRequiredViewAsType(source, R.id.msg_body_tv, "field 'msgBodyTv'", TextView.class);
  }

  /**
   * There are no listeners, so this only nulls the four fields; a second call throws because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActMsgSecondAdapter.ActMsgSecondViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTimeTv = null;
    target.msgTitleTv = null;
    target.msgPictureImg = null;
    target.msgBodyTv = null;
  }
}
