/*
 * Connects a product row's image, title, attributes, price, count and photo views to the holder,
 * and clears them again. Each view is found by resource id and cast to its type. unbind nulls all
 * six fields and may run only once.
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

public class AuditStatusItemAdapter$AuditStatusItemViewHolder_ViewBinding implements Unbinder {
  private AuditStatusItemAdapter.AuditStatusItemViewHolder target;

  @UiThread
  public AuditStatusItemAdapter$AuditStatusItemViewHolder_ViewBinding(
      AuditStatusItemAdapter.AuditStatusItemViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_status_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_status_title, "field 'title'", TextView.class);
    target.attributes = Utils.findRequiredViewAsType(source, R.id.item_status_attributes, "field 'attributes'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_status_price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.item_status_count, "field 'count'", TextView.class);
    // photo is a TextView that the item adapter shows or hides and uses as the tap target for the
    // inspection screen.
    target.photo = Utils.findRequiredViewAsType(source, R.id.item_status_photo, "field 'photo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditStatusItemAdapter.AuditStatusItemViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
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
