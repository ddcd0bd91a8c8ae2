/*
 * Assigns the image, title and body views of an information item to an InformationViewHolder, and
 * sets them back to null when unbound.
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

public class InformationAdapter$InformationViewHolder_ViewBinding implements Unbinder {
  private InformationAdapter.InformationViewHolder target;

  @UiThread
  public InformationAdapter$InformationViewHolder_ViewBinding(
      InformationAdapter.InformationViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw an error that names the
    // quoted field.
    target.img = Utils.findRequiredViewAsType(source, R.id.item_information_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_information_title, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.item_information_body, "field 'body'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAdapter.InformationViewHolder target = this.target;
    // Only the first unbind succeeds; after it clears target, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.body = null;
  }
}
