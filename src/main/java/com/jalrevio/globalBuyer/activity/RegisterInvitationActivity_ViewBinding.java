/*
 * Wires RegisterInvitationActivity's form fields (mailbox, two password entries, checkbox,
 * invitation code) and five tappable views to the activity. The constructor sets the activity's
 * fields and stores each clickable view in its own field. Every tap on those views is routed to
 * the single onClick method, which has to tell the views apart by id. unbind nulls the fields,
 * detaches every listener and throws if it is called again.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class RegisterInvitationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private RegisterInvitationActivity target;

  /**
   * One field per click target, kept so that unbind can reach each view after the activity's
   * references are gone.
   */
  private View examineView;

  private View buttonView;

  private View clauseView;

  private View qrCodeView;

  private View returnView;

  @UiThread
  public RegisterInvitationActivity_ViewBinding(RegisterInvitationActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the layout or the view has a different
    // type, so a layout mismatch fails during binding and not on first use.
    target.registerMailbox = Utils.findRequiredViewAsType(source, R.id.register_mailbox, "field 'registerMailbox'", EditText.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.registerRepetitionPassword = Utils.findRequiredViewAsType(source, R.id.register_repetition_password, "field 'registerRepetitionPassword'", EditText.class);
    target.registerCheckbox = Utils.findRequiredViewAsType(source, R.id.register_checkbox, "field 'registerCheckbox'", CheckBox.class);
    target.registerInvitationCode = Utils.findRequiredViewAsType(source, R.id.register_invitation_code, "field 'registerInvitationCode'", EditText.class);
    View view;
    // register_examine is the only view here that is both a field and a click target, so it is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.register_examine, "field 'registerExamine' and method 'onClick'");
    target.registerExamine = Utils.castView(view, R.id.register_examine, "field 'registerExamine'", ImageView.class);
    examineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The button, clause, QR-code and return views are bound only for clicks and have no activity
    // field.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onClick'");
    buttonView = view;
    // Every listener calls the same onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_clause, "method 'onClick'");
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_invitation_QR_code, "method 'onClick'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterInvitationActivity target = this.target;
    // Guards against unbinding twice. target is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerMailbox = null;
    target.registerPassword = null;
    target.registerRepetitionPassword = null;
    target.registerCheckbox = null;
    target.registerInvitationCode = null;
    target.registerExamine = null;

    // Each stored view loses its listener before its reference is dropped.
    examineView.setOnClickListener(null);
    examineView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
