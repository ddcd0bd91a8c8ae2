/*
 * Connects a classify row holder to its views: the constructor looks up each view by id under the
 * given root and stores it in the holder's field. unbind nulls those fields and drops the holder
 * reference, so it must run once after construction, and a second call throws.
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

public class ClassifyAdapter$ClassifyViewHolder_ViewBinding implements Unbinder {
  private ClassifyAdapter.ClassifyViewHolder target;

  @UiThread
  public ClassifyAdapter$ClassifyViewHolder_ViewBinding(ClassifyAdapter.ClassifyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if no view with that id exists or the view has another
    // type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.classify_item_img, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.classify_item_title, "field 'title'", TextView.class);
    target.imgNew = Utils.findRequiredViewAsType(source, R.id.icon_new, "field 'imgNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyAdapter.ClassifyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.imgNew = null;
  }
}
