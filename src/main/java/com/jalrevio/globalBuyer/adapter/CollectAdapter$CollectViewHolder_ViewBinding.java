/*
 * Connects a collected-product row holder to its image, title, source and check box views, each
 * found by id under the given root, and clears those fields on unbind. The holder reference is
 * dropped on unbind, so a second unbind throws instead of running again.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class CollectAdapter$CollectViewHolder_ViewBinding implements Unbinder {
  private CollectAdapter.CollectViewHolder target;

  @UiThread
  public CollectAdapter$CollectViewHolder_ViewBinding(CollectAdapter.CollectViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.collect_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.collect_item_title, "field 'title'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.collect_item_source, "field 'source'", TextView.class);
    // The check box lookup, like the others, throws if no view with that id exists or its type
    // differs.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.collect_item_check, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectAdapter.CollectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.source = null;
    target.checkBox = null;
  }
}
