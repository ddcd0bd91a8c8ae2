/*
 * Connects SubmitOrderActivity's annotated view fields and click handler to the views under a
 * given layout root, and later removes those links. The constructor looks up each view by id and
 * writes it into the activity's field. For the seven clickable ids it also installs a debouncing
 * listener that forwards to onViewClicked. Views that carry listeners are kept in fields here so
 * unbind can detach the listeners. unbind can run only once; a second call throws.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.ChooseMoreView;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks this binding as already released.
   */
  private SubmitOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener; the same view object is also stored in
   * target.chooseExpressType.
   */
  private View chooseExpressTypeView;

  private View chooseInspectionTypeView;

  private View chooseInvoiceTypeView;

  private View chooseCouponTypeView;

  private View includeReturnView;

  private View userBackView;

  private View submitOrderView;

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has a different type.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.userMore = Utils.findRequiredViewAsType(source, R.id.user_more, "field 'userMore'", ImageView.class);
    // For a view that is both a field and a click target, the view is fetched once, cast for the
    // field, then given the listener.
    view = Utils.findRequiredView(source, R.id.choose_express_type, "field 'chooseExpressType' and method 'onViewClicked'");
    target.chooseExpressType = Utils.castView(view, R.id.choose_express_type, "field 'chooseExpressType'", ChooseMoreView.class);
    chooseExpressTypeView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click has been handled,
    // so one quick double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_inspection_type, "field 'chooseInspectionType' and method 'onViewClicked'");
    target.chooseInspectionType = Utils.castView(view, R.id.choose_inspection_type, "field 'chooseInspectionType'", ChooseMoreView.class);
    chooseInspectionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.submitGoodsList = Utils.findRequiredViewAsType(source, R.id.submit_goods_list, "field 'submitGoodsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose_invoice_type, "field 'chooseInvoiceType' and method 'onViewClicked'");
    target.chooseInvoiceType = Utils.castView(view, R.id.choose_invoice_type, "field 'chooseInvoiceType'", ChooseMoreView.class);
    chooseInvoiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_coupon_type, "field 'chooseCouponType' and method 'onViewClicked'");
    target.chooseCouponType = Utils.castView(view, R.id.choose_coupon_type, "field 'chooseCouponType'", ChooseMoreView.class);
    chooseCouponTypeView = view;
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
    // include_return, user_back and submit_order have no field in the activity, so only their
    // listener is wired and remembered.
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onViewClicked'");
    includeReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_back, "method 'onViewClicked'");
    userBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_order, "method 'onViewClicked'");
    submitOrderView = view;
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
    // Copying target to a local before nulling it lets the rest of the method still reach the
    // activity, while a repeat call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references means the activity no longer keeps these views
    // reachable after unbinding.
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

    // Removing the listeners stops the views from holding callbacks that reference the activity.
    chooseExpressTypeView.setOnClickListener(null);
    chooseExpressTypeView = null;
    chooseInspectionTypeView.setOnClickListener(null);
    chooseInspectionTypeView = null;
    chooseInvoiceTypeView.setOnClickListener(null);
    chooseInvoiceTypeView = null;
    chooseCouponTypeView.setOnClickListener(null);
    chooseCouponTypeView = null;
    includeReturnView.setOnClickListener(null);
    includeReturnView = null;
    userBackView.setOnClickListener(null);
    userBackView = null;
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
  }
}
