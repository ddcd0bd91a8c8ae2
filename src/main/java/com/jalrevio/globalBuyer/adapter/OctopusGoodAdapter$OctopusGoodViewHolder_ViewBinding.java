/*
 * Looks up the image, title, price and source views of a good row by resource id and stores them
 * in the holder's fields, then nulls those fields on unbind. The constructor is marked for the UI
 * thread. unbind clears its own holder reference first, so a second call throws instead of
 * touching the views again.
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

public class OctopusGoodAdapter$OctopusGoodViewHolder_ViewBinding implements Unbinder {
  private OctopusGoodAdapter.OctopusGoodViewHolder holder;

  @UiThread
  public OctopusGoodAdapter$OctopusGoodViewHolder_ViewBinding(
      OctopusGoodAdapter.OctopusGoodViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType fails at once if the id is missing or the view has a different type,
    // so the row layout must contain all four.
    holder.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    holder.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OctopusGoodAdapter.OctopusGoodViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.img = null;
    holder.title = null;
    holder.price = null;
    holder.source = null;
  }
}
