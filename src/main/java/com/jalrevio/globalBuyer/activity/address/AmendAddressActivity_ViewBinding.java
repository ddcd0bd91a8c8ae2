/*
 * Connects AmendAddressActivity's fields and click handler to its layout. The two photo views are
 * both fields and click targets, so each is found once, cast to ImageView and given a debouncing
 * listener that calls target.onClick. The back and submit buttons get the same listener but are
 * not stored on the activity. unbind clears the ten fields and the four listeners.
 */
package com.jalrevio.globalBuyer.activity.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.TitleEditText;

public class AmendAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a repeat call throws instead of running against a released
   * activity.
   */
  private AmendAddressActivity target;

  /**
   * These four views are kept only so that unbind can remove their listeners; the back and submit
   * buttons have no field on the activity.
   */
  private View photoPositiveView;

  private View photoNegativeView;

  private View leftBackView;

  private View submitAmendView;

  @UiThread
  public AmendAddressActivity_ViewBinding(final AmendAddressActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.amendRecipients = Utils.findRequiredViewAsType(source, R.id.et_amend_recipients, "field 'amendRecipients'", TitleEditText.class);
    target.amendTelephone = Utils.findRequiredViewAsType(source, R.id.et_amend_telephone, "field 'amendTelephone'", TitleEditText.class);
    target.amendAddress = Utils.findRequiredViewAsType(source, R.id.et_amend_address, "field 'amendAddress'", TitleEditText.class);
    target.amendPostcode = Utils.findRequiredViewAsType(source, R.id.et_amend_postcode, "field 'amendPostcode'", TitleEditText.class);
    target.amendUserCode = Utils.findRequiredViewAsType(source, R.id.et_amend_user_code, "field 'amendUserCode'", TitleEditText.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_photo_positive, "field 'photoPositive' and method 'onClick'");
    target.photoPositive = Utils.castView(view, R.id.iv_photo_positive, "field 'photoPositive'", ImageView.class);
    photoPositiveView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has already
    // handled, so a quick double tap doesn't open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_negative, "field 'photoNegative' and method 'onClick'");
    target.photoNegative = Utils.castView(view, R.id.iv_photo_negative, "field 'photoNegative'", ImageView.class);
    photoNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The hints are bound after the photos, which is fine because each lookup is independent of
    // the others.
    target.negativeHint = Utils.findRequiredViewAsType(source, R.id.tv_negative_hint, "field 'negativeHint'", TextView.class);
    target.positiveHint = Utils.findRequiredViewAsType(source, R.id.tv_positive_hint, "field 'positiveHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit is debounced as well, which helps keep a double tap from sending two saves.
    view = Utils.findRequiredView(source, R.id.btn_submit_amend, "method 'onClick'");
    submitAmendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.amendRecipients = null;
    target.amendTelephone = null;
    target.amendAddress = null;
    target.amendPostcode = null;
    target.amendUserCode = null;
    target.photoPositive = null;
    target.photoNegative = null;
    target.negativeHint = null;
    target.positiveHint = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    photoPositiveView.setOnClickListener(null);
    photoPositiveView = null;
    photoNegativeView.setOnClickListener(null);
    photoNegativeView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    submitAmendView.setOnClickListener(null);
    submitAmendView = null;
  }
}
