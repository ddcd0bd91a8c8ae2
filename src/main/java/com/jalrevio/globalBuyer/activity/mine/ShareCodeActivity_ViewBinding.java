/*
 * Binds ShareCodeActivity's five view fields and its finish button's click to views in the
 * inflated layout, and clears them on unbind. Each field lookup throws, naming the field, if the
 * id is absent or the view has another type. unbind may be called only once.
 */
package com.jalrevio.globalBuyer.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ShareCodeActivity_ViewBinding implements Unbinder {
  private ShareCodeActivity target;

  private View shareFinishView;

  @UiThread
  public ShareCodeActivity_ViewBinding(final ShareCodeActivity target, View source) {
    this.target = target;

    View view;
    target.QRCodeImg = Utils.findRequiredViewAsType(source, R.id.QR_code_img, "field 'QRCodeImg'", ImageView.class);
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationCode'", TextView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_frameLayout, "field 'shareView'", ConstraintLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.share_back, "field 'imageView'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.QR_code_head_view, "field 'headView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_finish, "method 'onClick'");
    shareFinishView = view;
    // Clicks on share_finish pass through the debouncing listener to onClick, which finishes the
    // activity; rapid repeated taps are filtered out first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCodeActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to views of the layout that was
    // inflated.
    target.QRCodeImg = null;
    target.invitationCode = null;
    target.shareView = null;
    target.imageView = null;
    target.headView = null;

    // Removing the listener drops its reference to the activity, and clearing the field lets the
    // view itself be released.
    shareFinishView.setOnClickListener(null);
    shareFinishView = null;
  }
}
