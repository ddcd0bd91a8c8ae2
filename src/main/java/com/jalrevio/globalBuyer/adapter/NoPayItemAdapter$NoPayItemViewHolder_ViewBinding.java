/*
 * Assigns the image, title, attributes, price and count views of a NoPayItemAdapter product row to
 * its holder fields, and nulls them again in unbind. unbind works once per binding: it nulls
 * target, so a repeat call throws IllegalStateException.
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

public class NoPayItemAdapter$NoPayItemViewHolder_ViewBinding implements Unbinder {
  private NoPayItemAdapter.NoPayItemViewHolder target;

  @UiThread
  public NoPayItemAdapter$NoPayItemViewHolder_ViewBinding(NoPayItemAdapter.NoPayItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name
    // in the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.attributes = Utils.findRequiredViewAsType(source, R.id.attributes, "field 'attributes'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPayItemAdapter.NoPayItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.attributes = null;
    target.price = null;
    target.count = null;
  }
}
