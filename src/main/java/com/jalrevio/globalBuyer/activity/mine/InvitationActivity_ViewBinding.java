/*
 * Binds the invitation screen's apply text view to its field and sends clicks on apply and close
 * to onViewClicked, which switches on the view id. unbind clears the field and both listeners and
 * throws if it is called a second time.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  private View viewApply;

  private View viewClose;

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'onViewClicked'");
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", TextView.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close view has no field on the activity, so its reference is kept only here to let
    // unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // A null target marks the bindings as already released, so a repeated unbind fails before it
    // touches the listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apply = null;

    viewApply.setOnClickListener(null);
    viewApply = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
