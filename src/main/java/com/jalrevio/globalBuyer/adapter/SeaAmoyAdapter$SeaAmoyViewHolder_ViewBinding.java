/*
 * Binds the four views of a SeaAmoyAdapter row holder to its fields by resource id, and clears
 * those fields again on unbind. The constructor fails if any id is missing or points to a view of
 * the wrong type. unbind may run only once: it clears the target reference first, so a second call
 * throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SeaAmoyAdapter$SeaAmoyViewHolder_ViewBinding implements Unbinder {
  private SeaAmoyAdapter.SeaAmoyViewHolder target;

  @UiThread
  public SeaAmoyAdapter$SeaAmoyViewHolder_ViewBinding(SeaAmoyAdapter.SeaAmoyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the view is
    // absent or is not of the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.sea_amoy_title, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.sea_amoy_body, "field 'body'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.sea_amoy_img, "field 'img'", ImageView.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.sea_amoy_shop, "field 'shop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is set to null, so the fields below can
    // still be cleared.
    SeaAmoyAdapter.SeaAmoyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.body = null;
    target.img = null;
    target.shop = null;
  }
}
