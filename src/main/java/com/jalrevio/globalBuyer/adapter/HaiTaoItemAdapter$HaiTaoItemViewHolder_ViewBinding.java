/*
 * Finds the title, body, image and shop views inside a HaiTaoItemViewHolder's item view, stores
 * them in the holder and clears them again on unbind.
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

public class HaiTaoItemAdapter$HaiTaoItemViewHolder_ViewBinding implements Unbinder {
  private HaiTaoItemAdapter.HaiTaoItemViewHolder target;

  @UiThread
  public HaiTaoItemAdapter$HaiTaoItemViewHolder_ViewBinding(
      HaiTaoItemAdapter.HaiTaoItemViewHolder target, View source) {
    this.target = target;

    // Any id missing from the row layout, or bound to another view type, fails here with the
    // quoted field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiTaoItemAdapter.HaiTaoItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call throw.
    this.target = null;

    target.title = null;
    target.body = null;
    target.img = null;
    target.shop = null;
  }
}
