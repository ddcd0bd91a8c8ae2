/*
 * Looks up the title text and the row layout of a ChooseMonthAdapter.ChooseMonthViewHolder by id,
 * failing if either is missing or of another type, and nulls both again in unbind.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ChooseMonthAdapter$ChooseMonthViewHolder_ViewBinding implements Unbinder {

  private ChooseMonthAdapter.ChooseMonthViewHolder target;

  @UiThread
  public ChooseMonthAdapter$ChooseMonthViewHolder_ViewBinding(ChooseMonthAdapter.ChooseMonthViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.choose_month_txt, "field 'title'", TextView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.choose_month_relative_layout, "field 'relative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMonthAdapter.ChooseMonthViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.relative = null;
  }
}
