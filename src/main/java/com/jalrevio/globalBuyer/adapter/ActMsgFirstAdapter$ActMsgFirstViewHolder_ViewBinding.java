/*
 * Fills the three TextView fields of an ActMsgFirstAdapter view holder from its item view and
 * clears them again in unbind. Construction fails if any of the three ids is missing from the item
 * view or is not a TextView.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ActMsgFirstAdapter$ActMsgFirstViewHolder_ViewBinding implements Unbinder {
  private ActMsgFirstAdapter.ActMsgFirstViewHolder target;

  @UiThread
  public ActMsgFirstAdapter$ActMsgFirstViewHolder_ViewBinding(
      ActMsgFirstAdapter.ActMsgFirstViewHolder target, View source) {
    this.target = target;

    target.msgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msgTimeTv'", TextView.class);
    target.msgTitleTv = Utils.findRequiredViewAsType(source, R.id.msg_title_tv, "field 'msgTitleTv'", TextView.class);
    target.msgBodyTv = Utils.findRequiredViewAsType(source, R.id.msg_body_tv, "field 'msgBodyTv'", TextView.class);
  }

  /**
   * There are no listeners to detach, so unbinding only nulls the fields; a second call throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActMsgFirstAdapter.ActMsgFirstViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTimeTv = null;
    target.msgTitleTv = null;
    target.msgBodyTv = null;
  }
}
