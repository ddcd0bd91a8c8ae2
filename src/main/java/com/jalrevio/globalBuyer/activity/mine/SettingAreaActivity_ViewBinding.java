/*
 * Binds SettingAreaActivity's RecyclerView and routes debounced taps on the confirm view to
 * onViewClicked, which takes no view argument. unbind clears both once and throws
 * IllegalStateException if called again.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SettingAreaActivity_ViewBinding implements Unbinder {
  private SettingAreaActivity target;

  private View viewConfirm;

  @UiThread
  public SettingAreaActivity_ViewBinding(final SettingAreaActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The confirm view is stored so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
