/*
 * Wires SubmitOrderActivity's view fields and click handler to its inflated layout, then releases
 * them. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it to the target. For clickable ids it keeps the View in a private field and installs a
 * listener that forwards to onViewClicked. unbind may run only once: it clears the activity's view
 * fields, detaches every listener and drops the target.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.ChooseMoreView;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private SubmitOrderActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View viewChooseExpressType;

  private View viewBack;

  private View viewUserAddressLayout;

  private View viewChooseInvoiceType;

  private View viewSubmit;

  private View viewChooseInspectionType;

  private View viewChooseCouponType;

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.userMore = Utils.findRequiredViewAsType(source, R.id.user_more, "field 'userMore'", ImageView.class);
    // The express, inspection, invoice and coupon rows are both fields and click sources, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.choose_express_type, "field 'chooseExpressType' and method 'onViewClicked'");
    target.chooseExpressType = Utils.castView(view, R.id.choose_express_type, "field 'chooseExpressType'", ChooseMoreView.class);
    viewChooseExpressType = view;
    // Butterknife's debouncing listener ignores a click arriving right after one it has just
    // handled, which stops a quick double tap from opening two option sheets or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_inspection_type, "field 'chooseInspectionType' and method 'onViewClicked'");
    target.chooseInspectionType = Utils.castView(view, R.id.choose_inspection_type, "field 'chooseInspectionType'", ChooseMoreView.class);
    viewChooseInspectionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.submitGoodsList = Utils.findRequiredViewAsType(source, R.id.submit_goods_list, "field 'submitGoodsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose_invoice_type, "field 'chooseInvoiceType' and method 'onViewClicked'");
    target.chooseInvoiceType = Utils.castView(view, R.id.choose_invoice_type, "field 'chooseInvoiceType'", ChooseMoreView.class);
    viewChooseInvoiceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_coupon_type, "field 'chooseCouponType' and method 'onViewClicked'");
    target.chooseCouponType = Utils.castView(view, R.id.choose_coupon_type, "field 'chooseCouponType'", ChooseMoreView.class);
    viewChooseCouponType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", ChooseMoreView.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'servicePrice'", ChooseMoreView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", ChooseMoreView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    // Back, the address row and submit have no activity fields; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_address_layout, "method 'onViewClicked'");
    viewUserAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    SubmitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.userName = null;
    target.userPhone = null;
    target.userAddress = null;
    target.userMore = null;
    target.chooseExpressType = null;
    target.chooseInspectionType = null;
    target.submitGoodsList = null;
    target.chooseInvoiceType = null;
    target.chooseCouponType = null;
    target.goodsPrice = null;
    target.servicePrice = null;
    target.discountPrice = null;
    target.orderPrice = null;

    viewChooseExpressType.setOnClickListener(null);
    viewChooseExpressType = null;
    viewChooseInspectionType.setOnClickListener(null);
    viewChooseInspectionType = null;
    viewChooseInvoiceType.setOnClickListener(null);
    viewChooseInvoiceType = null;
    viewChooseCouponType.setOnClickListener(null);
    viewChooseCouponType = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUserAddressLayout.setOnClickListener(null);
    viewUserAddressLayout = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
