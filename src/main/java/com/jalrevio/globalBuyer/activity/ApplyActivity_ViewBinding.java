/*
 * Connects ApplyActivity to its inflated layout. The constructor looks up each view by id in
 * source, stores it in the matching activity field and attaches click listeners, and unbind later
 * reverses that. Seven views are clickable, and every one of them forwards to the single
 * onViewClicked method, passing the clicked view. Views that carry a listener are also kept in
 * private fields here so unbind can detach the listeners. The constructor must run before unbind,
 * and unbind may succeed only once.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ApplyActivity target;

  /**
   * Clickable views kept only so unbind can clear their listeners; includeReturnView and
   * applySubmitView have no matching field on the activity.
   */
  private View applyIdCard1View;
  private View applyIdCard2View;
  private View applyEditBirthView;
  private View applyPhoneHeadView;
  private View applyGetPhoneCodeView;
  private View includeReturnView;
  private View applySubmitView;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // id is missing from the layout or the view has another type, so a layout mismatch fails here
    // at bind time.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    // One lookup as a plain View serves two purposes: the view is cast for the activity field and
    // also reused for the listener and the private field.
    view = Utils.findRequiredView(source, R.id.apply_id_card_1, "field 'applyIdCard1' and method 'onViewClicked'");
    target.applyIdCard1 = Utils.castView(view, R.id.apply_id_card_1, "field 'applyIdCard1'", ImageView.class);
    applyIdCard1View = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_id_card_2, "field 'applyIdCard2' and method 'onViewClicked'");
    target.applyIdCard2 = Utils.castView(view, R.id.apply_id_card_2, "field 'applyIdCard2'", ImageView.class);
    applyIdCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyEditName = Utils.findRequiredViewAsType(source, R.id.apply_edit_name, "field 'applyEditName'", EditText.class);
    // The man_rb id is stored in applyManRb. Only this one radio button is looked up, and it gets
    // no listener.
    target.applyManRb = Utils.findRequiredViewAsType(source, R.id.man_rb, "field 'applyManRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.apply_edit_birth, "field 'applyEditBirth' and method 'onViewClicked'");
    target.applyEditBirth = Utils.castView(view, R.id.apply_edit_birth, "field 'applyEditBirth'", TextView.class);
    applyEditBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyEditIdNumber = Utils.findRequiredViewAsType(source, R.id.apply_edit_id_number, "field 'applyEditIdNumber'", EditText.class);
    target.applyEditPhone = Utils.findRequiredViewAsType(source, R.id.apply_edit_phone, "field 'applyEditPhone'", EditText.class);
    target.applyEditCode = Utils.findRequiredViewAsType(source, R.id.apply_edit_code, "field 'applyEditCode'", EditText.class);
    target.applyEditBankCard = Utils.findRequiredViewAsType(source, R.id.apply_edit_bank_card, "field 'applyEditBankCard'", EditText.class);
    target.applyEditEmail = Utils.findRequiredViewAsType(source, R.id.apply_edit_email, "field 'applyEditEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_phone_head, "field 'applyPhoneHead' and method 'onViewClicked'");
    target.applyPhoneHead = Utils.castView(view, R.id.apply_phone_head, "field 'applyPhoneHead'", TextView.class);
    applyPhoneHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_get_phone_code, "field 'applyGetPhoneCode' and method 'onViewClicked'");
    target.applyGetPhoneCode = Utils.castView(view, R.id.apply_get_phone_code, "field 'applyGetPhoneCode'", TextView.class);
    applyGetPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // include_return and apply_submit are bound only for clicks, so the activity gets no field for
    // them and the view is kept only in the private field.
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onViewClicked'");
    includeReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_submit, "method 'onViewClicked'");
    applySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before anything else, so a repeated
    // call hits the exception instead of touching views that were already cleared.
    ApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field set in the constructor, so the activity no longer holds these
    // views after unbinding.
    target.includeTitle = null;
    target.applyIdCard1 = null;
    target.applyIdCard2 = null;
    target.applyEditName = null;
    target.applyManRb = null;
    target.applyEditBirth = null;
    target.applyEditIdNumber = null;
    target.applyEditPhone = null;
    target.applyEditCode = null;
    target.applyEditBankCard = null;
    target.applyEditEmail = null;
    target.applyPhoneHead = null;
    target.applyGetPhoneCode = null;

    // Each anonymous listener captures target, so removing the listeners stops a view that is
    // still held somewhere from calling into the activity after unbind.
    applyIdCard1View.setOnClickListener(null);
    applyIdCard1View = null;
    applyIdCard2View.setOnClickListener(null);
    applyIdCard2View = null;
    applyEditBirthView.setOnClickListener(null);
    applyEditBirthView = null;
    applyPhoneHeadView.setOnClickListener(null);
    applyPhoneHeadView = null;
    applyGetPhoneCodeView.setOnClickListener(null);
    applyGetPhoneCodeView = null;
    includeReturnView.setOnClickListener(null);
    includeReturnView = null;
    applySubmitView.setOnClickListener(null);
    applySubmitView = null;
  }
}
