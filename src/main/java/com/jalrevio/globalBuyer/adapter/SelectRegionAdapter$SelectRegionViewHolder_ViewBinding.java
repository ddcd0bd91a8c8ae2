/*
 * Binds the region TextView of a SelectRegionAdapter row holder to the view with id region, and
 * throws at construction if the layout lacks it. unbind clears that field and the stored target;
 * it works once, and a second call throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SelectRegionAdapter$SelectRegionViewHolder_ViewBinding implements Unbinder {
  private SelectRegionAdapter.SelectRegionViewHolder target;

  @UiThread
  public SelectRegionAdapter$SelectRegionViewHolder_ViewBinding(SelectRegionAdapter.SelectRegionViewHolder target,
      View source) {
    this.target = target;

    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRegionAdapter.SelectRegionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.region = null;
  }
}
