/*
 * Finds the classification-title TextView of a row by id and stores it in the holder, then nulls
 * it on unbind. The holder reference is cleared on the first unbind, so a second call throws.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class OctopusTopClassInfoAdapter$OctopusTopClassInfoViewHolder_ViewBinding implements Unbinder {
  private OctopusTopClassInfoAdapter.OctopusTopClassInfoViewHolder holder;

  @UiThread
  public OctopusTopClassInfoAdapter$OctopusTopClassInfoViewHolder_ViewBinding(
      OctopusTopClassInfoAdapter.OctopusTopClassInfoViewHolder holder, View source) {
    this.holder = holder;

    // Fails at bind time if the row has no view with this id or the view is not a TextView.
    holder.itemClassificationTitle = Utils.findRequiredViewAsType(source, R.id.item_classification_title, "field 'itemClassificationTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OctopusTopClassInfoAdapter.OctopusTopClassInfoViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.itemClassificationTitle = null;
  }
}
