/*
 * Binds ServiceActivity's five view fields and its back button to the inflated layout. Only the
 * back button gets a listener; it is debounced and forwards to onViewClicked. unbind clears the
 * fields and that listener and may run once; a second call throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  /**
   * Kept only so unbind can remove the listener set on the back button.
   */
  private View viewBack;

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids fails at bind time.
    target.webViewTitle = Utils.findRequiredViewAsType(source, R.id.web_view_title, "field 'webViewTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.webViewStartImg = Utils.findRequiredViewAsType(source, R.id.web_view_start_img, "field 'webViewStartImg'", ImageView.class);
    target.webViewStartGroup = Utils.findRequiredViewAsType(source, R.id.web_view_start_group, "field 'webViewStartGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    ServiceActivity target = this.target;
    // Clearing the target first is what makes a repeated unbind throw instead of touching the
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTitle = null;
    target.webView = null;
    target.progress = null;
    target.webViewStartImg = null;
    target.webViewStartGroup = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
