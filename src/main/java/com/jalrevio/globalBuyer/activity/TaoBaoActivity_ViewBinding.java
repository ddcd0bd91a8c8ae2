/*
 * Connects a TaoBaoActivity to its layout: the constructor looks up each required view in the
 * source hierarchy, stores it in an activity field, and hooks three clickable views to the
 * activity's onViewClicked(View). unbind later reverses all of this. The three clickable views are
 * also kept in this object's own fields, so their listeners can still be removed after the
 * activity's fields are nulled. A binding can be unbound only once; a second unbind call throws.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TaoBaoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TaoBaoActivity target;

  private View webViewGoBackView;

  private View applyButtonView;

  private View backButtonView;

  @UiThread
  public TaoBaoActivity_ViewBinding(final TaoBaoActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'includeTitle'", TextView.class);
    // The go-back arrow is both a field and a click source. It is looked up once as a plain View,
    // cast for the field and kept here for listener removal; if the view is missing, the lookup
    // fails with this description in the message.
    view = Utils.findRequiredView(source, R.id.webView_go_back, "field 'webViewGoBack' and method 'onViewClicked'");
    target.webViewGoBack = Utils.castView(view, R.id.webView_go_back, "field 'webViewGoBack'", ImageView.class);
    webViewGoBackView = view;
    // The listener is debounced, so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.startGroup = Utils.findRequiredViewAsType(source, R.id.start_group, "field 'startGroup'", ConstraintLayout.class);
    target.startImg = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'startImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.apply_button, "field 'applyButton' and method 'onViewClicked'");
    target.applyButton = Utils.castView(view, R.id.apply_button, "field 'applyButton'", TextView.class);
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is only a click source, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
    backButtonView = view;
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
    TaoBaoActivity target = this.target;
    // The target is checked before anything else, so the nulling below runs at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.webViewGoBack = null;
    target.webview = null;
    target.progressBar = null;
    target.startGroup = null;
    target.startImg = null;
    target.applyButton = null;

    // Listeners are removed through the views saved here, because the activity fields were already
    // cleared above.
    webViewGoBackView.setOnClickListener(null);
    webViewGoBackView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
