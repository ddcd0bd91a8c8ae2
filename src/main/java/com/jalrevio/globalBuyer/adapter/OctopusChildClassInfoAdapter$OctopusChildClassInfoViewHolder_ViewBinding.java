/*
 * Connects the image and title views of an OctopusChildClassInfoAdapter row to its holder and
 * clears them in unbind. After one unbind, target is null, so calling unbind again throws.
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

public class OctopusChildClassInfoAdapter$OctopusChildClassInfoViewHolder_ViewBinding implements Unbinder {
  private OctopusChildClassInfoAdapter.OctopusChildClassInfoViewHolder target;

  @UiThread
  public OctopusChildClassInfoAdapter$OctopusChildClassInfoViewHolder_ViewBinding(OctopusChildClassInfoAdapter.OctopusChildClassInfoViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw, quoting the field name, when the id is missing from the row or the view
    // has another class.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OctopusChildClassInfoAdapter.OctopusChildClassInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
  }
}
