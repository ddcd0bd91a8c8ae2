/*
 * Binds SettingAreaActivity's list to its layout and forwards clicks on the select view to
 * onViewClicked through a debouncing listener. unbind nulls the list field and detaches that
 * listener. It may run only once; a second call throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SettingAreaActivity_ViewBinding implements Unbinder {
  private SettingAreaActivity target;

  private View viewSelect;

  @UiThread
  public SettingAreaActivity_ViewBinding(final SettingAreaActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks the recyclerView id or the view isn't a RecyclerView, and
    // the quoted field name goes into that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select, "method 'onViewClicked'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewSelect.setOnClickListener(null);
    viewSelect = null;
  }
}
