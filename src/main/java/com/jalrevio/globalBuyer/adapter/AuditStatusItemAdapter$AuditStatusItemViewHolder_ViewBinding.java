package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the product row views by id; every lookup is required, so a layout missing one of them
 * fails when the holder is created.
 */
public class AuditStatusItemAdapter$AuditStatusItemViewHolder_ViewBinding implements Unbinder {
  private AuditStatusItemAdapter.AuditStatusItemViewHolder target;

  @UiThread
  public AuditStatusItemAdapter$AuditStatusItemViewHolder_ViewBinding(
      AuditStatusItemAdapter.AuditStatusItemViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, 2131297050, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131297054, "field 'title'", TextView.class);
    target.attributes = Utils.findRequiredViewAsType(source, 2131297048, "field 'attributes'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, 2131297052, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, 2131297049, "field 'count'", TextView.class);
    // The photo field is a TextView that serves as the entry to the inspection picture.
    target.photo = Utils.findRequiredViewAsType(source, 2131297051, "field 'photo'", TextView.class);
  }

  /**
   * Clears every bound field so the holder no longer keeps its views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuditStatusItemAdapter.AuditStatusItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.attributes = null;
    target.price = null;
    target.count = null;
    target.photo = null;
  }
}
