/*
 * Connects the four view fields of a NewSubmitAdapter row holder to views found by id in the row
 * layout, and clears them again later. The constructor fills the fields and stores the holder as
 * target. unbind can run only once after that: it nulls target first, so a second call finds null
 * and throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class NewSubmitAdapter$NewSubmitViewHolder_ViewBinding implements Unbinder {
  private NewSubmitAdapter.NewSubmitViewHolder target;

  @UiThread
  public NewSubmitAdapter$NewSubmitViewHolder_ViewBinding(NewSubmitAdapter.NewSubmitViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is missing from
    // source or the view found is not of the given class.
    target.recipients = Utils.findRequiredViewAsType(source, R.id.recipients, "field 'recipients'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSubmitAdapter.NewSubmitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipients = null;
    target.phone = null;
    target.address = null;
    target.relativeLayout = null;
  }
}
