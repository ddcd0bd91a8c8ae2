/*
 * Binds ServiceActivity's title, WebView, progress bar and start-image views, and sends taps on
 * the close view to onViewClicked. unbind nulls those fields, removes the close listener and
 * throws if it is called a second time.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  /**
   * Kept only so that unbind can remove the listener on webview_close, which has no activity
   * field.
   */
  private View closeView;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
    this.target = target;

    target.webViewTitle = Utils.findRequiredViewAsType(source, R.id.webview_title, "field 'webViewTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.webview_progress, "field 'progress'", ProgressBar.class);
    target.webViewStartImg = Utils.findRequiredViewAsType(source, R.id.webview_start_img, "field 'webViewStartImg'", ImageView.class);
    target.webViewStartGroup = Utils.findRequiredViewAsType(source, R.id.webview_start_group, "field 'webViewStartGroup'", Group.class);
    View view;
    view = Utils.findRequiredView(source, R.id.webview_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    // target being null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTitle = null;
    target.webView = null;
    target.progress = null;
    target.webViewStartImg = null;
    target.webViewStartGroup = null;

    // Drops the listener, which references the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
