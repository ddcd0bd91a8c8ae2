/*
 * Looks up the login screen's two text fields and attaches debounced click listeners to its seven
 * action views. Each listener calls the activity's single onClick, which switches on the view id.
 * unbind releases the fields and all seven listeners, and it throws if called a second time.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class LogInActivity_ViewBinding implements Unbinder {
  private LogInActivity target;

  /**
   * The seven action views have no fields on the activity. These references exist only so unbind
   * can remove their listeners.
   */
  private View viewLoginButton;

  private View viewWechatLogin;

  private View viewFacebookLogin;

  private View viewForgotPassword;

  private View viewRegister;

  private View viewClose;

  private View viewChaozan;

  @UiThread
  public LogInActivity_ViewBinding(final LogInActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is absent or the view is not
    // an EditText, so the fields are never left null once construction finishes.
    target.mailbox = Utils.findRequiredViewAsType(source, R.id.mailbox, "field 'mailbox'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.log_in_login_button, "method 'onClick'");
    viewLoginButton = view;
    // The listener reaches the activity through the captured target parameter. Debouncing drops a
    // repeat tap that arrives before the first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in_wechat_login, "method 'onClick'");
    viewWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in_facebook_login, "method 'onClick'");
    viewFacebookLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in_forgot_password, "method 'onClick'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in_register, "method 'onClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_in_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each id here also appears in the activity's onClick switch. A view added there needs a
    // matching lookup and listener here and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.log_in_chaozan, "method 'onClick'");
    viewChaozan = view;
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
    LogInActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of calling methods on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailbox = null;
    target.password = null;

    // Detaching each listener breaks the link from the view back to the activity held by the
    // anonymous listener.
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
    viewFacebookLogin.setOnClickListener(null);
    viewFacebookLogin = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewChaozan.setOnClickListener(null);
    viewChaozan = null;
  }
}
