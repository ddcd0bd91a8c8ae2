/*
 * Wires RegisterInvitationActivity's annotated fields and its click handler to the inflated
 * layout. The constructor looks up each required view by id, casts it and assigns it to the
 * activity, then gives each of the five clickable views a debounced listener that forwards to the
 * activity's onClick. The clickable views are kept in fields so unbind can later detach their
 * listeners and release every reference. unbind works only once per binding.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class RegisterInvitationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private RegisterInvitationActivity target;

  private View viewRegisterExamine;

  private View viewRegisterSubmit;

  private View viewRegisterAgreement;

  private View viewRegisterScan;

  private View viewRegisterClose;

  @UiThread
  public RegisterInvitationActivity_ViewBinding(final RegisterInvitationActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    target.registerMailbox = Utils.findRequiredViewAsType(source, R.id.register_mailbox, "field 'registerMailbox'", EditText.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.registerRepetitionPassword = Utils.findRequiredViewAsType(source, R.id.register_repetition_password, "field 'registerRepetitionPassword'", EditText.class);
    target.registerCheckbox = Utils.findRequiredViewAsType(source, R.id.register_checkbox, "field 'registerCheckbox'", CheckBox.class);
    target.registerInvitationCode = Utils.findRequiredViewAsType(source, R.id.register_invitation_code, "field 'registerInvitationCode'", EditText.class);
    // The eye icon is both a bound field and a click source, so it is fetched once as a plain
    // View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.register_examine, "field 'registerExamine' and method 'onClick'");
    target.registerExamine = Utils.castView(view, R.id.register_examine, "field 'registerExamine'", ImageView.class);
    viewRegisterExamine = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one double tap on submit does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_submit, "method 'onClick'");
    viewRegisterSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_agreement, "method 'onClick'");
    viewRegisterAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_scan, "method 'onClick'");
    viewRegisterScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_close, "method 'onClick'");
    viewRegisterClose = view;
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
    RegisterInvitationActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails with
    // IllegalStateException instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerMailbox = null;
    target.registerPassword = null;
    target.registerRepetitionPassword = null;
    target.registerCheckbox = null;
    target.registerInvitationCode = null;
    target.registerExamine = null;

    // Removing the listeners frees the views from anonymous listeners that capture the activity as
    // target.
    viewRegisterExamine.setOnClickListener(null);
    viewRegisterExamine = null;
    viewRegisterSubmit.setOnClickListener(null);
    viewRegisterSubmit = null;
    viewRegisterAgreement.setOnClickListener(null);
    viewRegisterAgreement = null;
    viewRegisterScan.setOnClickListener(null);
    viewRegisterScan = null;
    viewRegisterClose.setOnClickListener(null);
    viewRegisterClose = null;
  }
}
