/*
 * Looks up the photo, name and time views inside a FriendsViewHolder's item view and stores them
 * in the holder's fields, and unbind later clears those fields along with the stored holder.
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

public class FriendsAdapter$FriendsViewHolder_ViewBinding implements Unbinder {
  private FriendsAdapter.FriendsViewHolder target;

  @UiThread
  public FriendsAdapter$FriendsViewHolder_ViewBinding(FriendsAdapter.FriendsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the layout lacks that id or holds
    // a view of another type there.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsAdapter.FriendsViewHolder target = this.target;
    // A second unbind throws, because the first call has already nulled the stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.name = null;
    target.time = null;
  }
}
