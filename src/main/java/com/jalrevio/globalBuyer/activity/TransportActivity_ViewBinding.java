/*
 * Binds a TransportActivity's title text and web view, and routes clicks on the back view and the
 * transport button to onViewClicked with the clicked view. The two clickable views are held only
 * by this helper. unbind uses them to remove their listeners after clearing the activity's title
 * and webView fields.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TransportActivity_ViewBinding implements Unbinder {
  private TransportActivity target;

  private View commonBackView;

  private View transportButtonView;

  @UiThread
  public TransportActivity_ViewBinding(final TransportActivity target, View source) {
    this.target = target;

    View view;
    // The view with id include_title is stored in a field named title, so the error text on a
    // missing view quotes 'title'.
    target.title = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.transport_button, "method 'onViewClicked'");
    transportButtonView = view;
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
    TransportActivity target = this.target;
    // After the first unbind target is null, so any later call throws instead of touching views
    // that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webView = null;

    commonBackView.setOnClickListener(null);
    commonBackView = null;
    transportButtonView.setOnClickListener(null);
    transportButtonView = null;
  }
}
