/*
 * Binds the two views of a HomeInformationViewHolder: the constructor finds each required view in
 * the item layout by id, casts it to its type and stores it in the holder, and unbind releases
 * both.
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

public class HomeInformationAdapter$HomeInformationViewHolder_ViewBinding implements Unbinder {
  private HomeInformationAdapter.HomeInformationViewHolder target;

  @UiThread
  public HomeInformationAdapter$HomeInformationViewHolder_ViewBinding(
      HomeInformationAdapter.HomeInformationViewHolder target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.iv_item_information_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_item_information_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInformationAdapter.HomeInformationViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
  }
}
