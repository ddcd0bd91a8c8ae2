/*
 * Binds the holder's title TextView from the item view by id and clears it on unbind. target is
 * set to null first, so a second unbind throws.
 */
package com.jalrevio.globalBuyer.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SeekOneAdapter$SeekOneViewHolder_ViewBinding implements Unbinder {
  private SeekOneAdapter.SeekOneViewHolder target;

  @UiThread
  public SeekOneAdapter$SeekOneViewHolder_ViewBinding(SeekOneAdapter.SeekOneViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws if the id is absent or the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_seek_one_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekOneAdapter.SeekOneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
