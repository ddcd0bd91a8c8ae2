/*
 * Butter Knife binding for PushDialogActivity. The constructor looks up the image and close views,
 * stores them in the activity's fields and routes their clicks to onViewClicked through debouncing
 * listeners. unbind clears the fields and detaches both listeners, and throws if called again.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class PushDialogActivity_ViewBinding implements Unbinder {
  private PushDialogActivity target;

  private View viewDialogImg;

  private View viewDialogClose;

  @UiThread
  public PushDialogActivity_ViewBinding(final PushDialogActivity target, View source) {
    this.target = target;

    View view;
    // Each view is both a field and a click target, so it is found once with findRequiredView and
    // then cast with castView.
    view = Utils.findRequiredView(source, R.id.dialog_img, "field 'dialogImg' and method 'onViewClicked'");
    target.dialogImg = Utils.castView(view, R.id.dialog_img, "field 'dialogImg'", ImageView.class);
    viewDialogImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'dialogClose' and method 'onViewClicked'");
    target.dialogClose = Utils.castView(view, R.id.dialog_close, "field 'dialogClose'", ImageView.class);
    viewDialogClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushDialogActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogImg = null;
    target.dialogClose = null;

    viewDialogImg.setOnClickListener(null);
    viewDialogImg = null;
    viewDialogClose.setOnClickListener(null);
    viewDialogClose = null;
  }
}
