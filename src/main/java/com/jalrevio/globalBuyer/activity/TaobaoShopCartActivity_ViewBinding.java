/*
 * Connects a TaobaoShopCartActivity to its layout. The constructor fills the seven view fields of
 * the activity and routes taps on the go-back arrow, the menu entry and the back button to the
 * activity's onViewClicked(View), which tells them apart by view id. unbind nulls those fields and
 * removes the three listeners it kept references to; it can run only once.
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

public class TaobaoShopCartActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound; checked first so that a repeated unbind throws.
   */
  private TaobaoShopCartActivity target;

  private View webViewGoBackView;

  private View includeMenuView;

  private View backButtonView;

  @UiThread
  public TaobaoShopCartActivity_ViewBinding(final TaobaoShopCartActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'includeTitle'", TextView.class);
    // A view that is both a field and a click source is found once as a View, then cast with
    // castView, which fails naming the field if the type does not match.
    view = Utils.findRequiredView(source, R.id.webView_go_back, "field 'webViewGoBack' and method 'onViewClicked'");
    target.webViewGoBack = Utils.castView(view, R.id.webView_go_back, "field 'webViewGoBack'", ImageView.class);
    webViewGoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern for the menu entry, whose taps reach the address-dialog branch of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.include_menu, "field 'includeMenu' and method 'onViewClicked'");
    target.includeMenu = Utils.castView(view, R.id.include_menu, "field 'includeMenu'", TextView.class);
    includeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound from R.id.web_view; the field name differs from the id.
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.startGroup = Utils.findRequiredViewAsType(source, R.id.start_group, "field 'startGroup'", ConstraintLayout.class);
    target.startImg = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'startImg'", ImageView.class);
    // The back button is only a click source and has no activity field.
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
    TaobaoShopCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.webViewGoBack = null;
    target.includeMenu = null;
    target.webview = null;
    target.progressBar = null;
    target.startGroup = null;
    target.startImg = null;

    // Listeners are removed through the views saved here, because the activity's own fields were
    // already nulled above.
    webViewGoBackView.setOnClickListener(null);
    webViewGoBackView = null;
    includeMenuView.setOnClickListener(null);
    includeMenuView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
