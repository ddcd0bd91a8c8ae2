/*
 * Looks up the time, location and content TitleEditText views of a logistics row, assigns them to
 * a LogisticsViewHolder, and clears those three fields on unbind.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.TitleEditText;

public class LogisticsAdapter$LogisticsViewHolder_ViewBinding implements Unbinder {
  private LogisticsAdapter.LogisticsViewHolder target;

  @UiThread
  public LogisticsAdapter$LogisticsViewHolder_ViewBinding(LogisticsAdapter.LogisticsViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws, naming the quoted field, when the id is absent or the view is not a
    // TitleEditText.
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TitleEditText.class);
    target.itemLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'itemLocation'", TitleEditText.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TitleEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsAdapter.LogisticsViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTime = null;
    target.itemLocation = null;
    target.itemContent = null;
  }
}
