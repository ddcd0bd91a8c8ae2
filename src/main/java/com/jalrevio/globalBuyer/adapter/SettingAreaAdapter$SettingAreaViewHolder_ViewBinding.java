/*
 * Binds the checkbox field of a SettingAreaAdapter row holder to the CheckBox with id checkbox,
 * and throws when the row layout lacks it. unbind clears that field and the stored target; a
 * second call throws IllegalStateException because the target is already null.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SettingAreaAdapter$SettingAreaViewHolder_ViewBinding implements Unbinder {
  private SettingAreaAdapter.SettingAreaViewHolder target;

  @UiThread
  public SettingAreaAdapter$SettingAreaViewHolder_ViewBinding(SettingAreaAdapter.SettingAreaViewHolder target,
      View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAreaAdapter.SettingAreaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
  }
}
