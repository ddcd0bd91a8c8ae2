/*
 * Connects an EbayWebViewActivity to its inflated layout. The constructor finds each required view
 * in the source view and stores it in the activity's fields. It gives every clickable view a
 * debounced listener, and all of them forward to the activity's one onViewClicked(View) handler,
 * which tells the buttons apart by view id. The extra View fields hold each clickable view so that
 * unbind can detach those listeners again. The constructor runs on the UI thread once the layout
 * exists, and unbind may run only once.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

/**
 * Implements Unbinder so that one unbind() call releases every view field and click listener bound
 * here.
 */
public class EbayWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value means the bindings are
   * already released.
   */
  private EbayWebViewActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, because close, reload,
   * service, register and feedback have no activity field and still need their listeners removed
   * in unbind.
   */
  private View barParentView;

  private View closeView;

  private View reloadView;

  private View serviceView;

  private View goBackView;

  private View jumpRegisterView;

  private View feedbackView;

  private View buyView;

  @UiThread
  public EbayWebViewActivity_ViewBinding(final EbayWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout that drops one of these ids fails at bind time rather
    // than later with a NullPointerException.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.web_view_go_back, "field 'webViewGoBack' and method 'onViewClicked'");
    target.webViewGoBack = Utils.castView(view, R.id.web_view_go_back, "field 'webViewGoBack'", ImageView.class);
    goBackView = view;
    // DebouncingOnClickListener ignores a click on any debounced view until the main thread has
    // re-enabled clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.startImg = Utils.findRequiredViewAsType(source, R.id.start_img, "field 'startImg'", ImageView.class);
    target.startHint = Utils.findRequiredViewAsType(source, R.id.start_hint, "field 'startHint'", TextView.class);
    target.startGroup = Utils.findRequiredViewAsType(source, R.id.start_group, "field 'startGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.web_view_buy, "field 'webViewBuy' and method 'onViewClicked'");
    target.webViewBuy = Utils.castView(view, R.id.web_view_buy, "field 'webViewBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editHint = Utils.findRequiredViewAsType(source, R.id.edit_hint, "field 'editHint'", EditText.class);
    target.webViewParent = Utils.findRequiredViewAsType(source, R.id.web_view_parent, "field 'webViewParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bar_parent, "field 'barParent' and method 'onViewClicked'");
    target.barParent = Utils.castView(view, R.id.bar_parent, "field 'barParent'", ConstraintLayout.class);
    barParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linkEdit is bound only as a field; it gets no listener and so has no entry among the View
    // fields.
    target.linkEdit = Utils.findRequiredViewAsType(source, R.id.link_edit, "field 'linkEdit'", EditText.class);
    // The activity has no field for this view; it is looked up only so that the shared click
    // handler can be attached.
    view = Utils.findRequiredView(source, R.id.web_view_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload, "method 'onViewClicked'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_view_service, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_register, "method 'onViewClicked'");
    jumpRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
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
    EbayWebViewActivity target = this.target;
    // Because target is cleared before anything else, a second unbind fails with this exception
    // instead of calling methods on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity field is reset so the activity no longer reaches the old layout's views
    // through them.
    target.webView = null;
    target.progressBar = null;
    target.webViewGoBack = null;
    target.startImg = null;
    target.startHint = null;
    target.startGroup = null;
    target.webViewBuy = null;
    target.editHint = null;
    target.webViewParent = null;
    target.barParent = null;
    target.linkEdit = null;

    // Every anonymous listener captures target, so clearing them removes the path from each view
    // back to the activity.
    barParentView.setOnClickListener(null);
    barParentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    jumpRegisterView.setOnClickListener(null);
    jumpRegisterView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
