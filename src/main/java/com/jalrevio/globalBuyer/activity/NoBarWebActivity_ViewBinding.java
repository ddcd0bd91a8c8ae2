/*
 * Connects a NoBarWebActivity to the views of its layout and later releases them. The constructor
 * finds each required view under the source root and stores it in an activity field. Clicks on the
 * go-back image and the remind button go to the activity's onViewClicked with the clicked view.
 * The helper keeps both clickable views so unbind can detach their listeners; unbind must run
 * once, after construction.
 */
package com.jalrevio.globalBuyer.activity;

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

public class NoBarWebActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private NoBarWebActivity target;

  private View goBackView;

  private View remindBtnView;

  @UiThread
  public NoBarWebActivity_ViewBinding(final NoBarWebActivity target, View source) {
    this.target = target;

    View view;
    target.webViewTitle = Utils.findRequiredViewAsType(source, R.id.web_view_title, "field 'webViewTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, 2131297818, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.webViewStartImg = Utils.findRequiredViewAsType(source, R.id.web_view_start_img, "field 'webViewStartImg'", ImageView.class);
    target.webViewStartGroup = Utils.findRequiredViewAsType(source, R.id.web_view_start_group, "field 'webViewStartGroup'", Group.class);
    // One lookup serves both the field and the click handler, so the view is fetched once and then
    // cast; the quoted description names both in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.web_view_go_back, "field 'webViewGoBack' and method 'onViewClicked'");
    target.webViewGoBack = Utils.castView(view, R.id.web_view_go_back, "field 'webViewGoBack'", ImageView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_btn, "method 'onViewClicked'");
    remindBtnView = view;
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
    NoBarWebActivity target = this.target;
    // Clearing target before the views makes a repeated unbind fail at once instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTitle = null;
    target.webView = null;
    target.progress = null;
    target.webViewStartImg = null;
    target.webViewStartGroup = null;
    target.webViewGoBack = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    goBackView.setOnClickListener(null);
    goBackView = null;
    remindBtnView.setOnClickListener(null);
    remindBtnView = null;
  }
}
