/*
 * Looks up the item_website_img view in a HomeWebsiteViewHolder's item view, assigns it to the
 * holder's itemWebsiteImg field, and clears that field again on unbind.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class HomeWebsiteAdapter$HomeWebsiteViewHolder_ViewBinding implements Unbinder {
  private HomeWebsiteAdapter.HomeWebsiteViewHolder target;

  @UiThread
  public HomeWebsiteAdapter$HomeWebsiteViewHolder_ViewBinding(
      HomeWebsiteAdapter.HomeWebsiteViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or has
    // another type.
    target.itemWebsiteImg = Utils.findRequiredViewAsType(source, R.id.item_website_img, "field 'itemWebsiteImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWebsiteAdapter.HomeWebsiteViewHolder target = this.target;
    // Unbinding is allowed once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemWebsiteImg = null;
  }
}
