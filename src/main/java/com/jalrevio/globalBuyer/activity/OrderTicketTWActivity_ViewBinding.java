/*
 * Looks up the views of the order screen inside a source view by resource id, stores them in
 * fields of an OrderTicketTWActivity, and attaches click listeners that all forward to that
 * activity's single onClick method. The constructor and unbind share two kinds of state: the
 * target reference, and one saved View per clickable element. Call the constructor once with a
 * laid-out source view. Call unbind exactly once afterwards; it clears every assignment and
 * listener the constructor made.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.TitleEditText;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and later release all
 * bindings through one unbind call.
 */
public class OrderTicketTWActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views. It is set in the constructor and nulled in
   * unbind, and that null state is also how unbind detects a second call.
   */
  private OrderTicketTWActivity target;

  /**
   * Each view field below keeps the clickable View whose listener the constructor set. unbind
   * needs these references to detach the listeners, and some of these views have no matching field
   * on the activity.
   */
  private View viewMenu;

  private View viewIndentCount;

  private View viewGoodsMinus;

  private View viewGoodsAdd;

  private View viewOrderTwTariff;

  private View viewOrderTwWeight;

  private View viewOrderTwCategoryA;

  private View viewOrderTwCategoryTwo;

  private View viewOrderTwCategoryThree;

  private View viewOrderTwCategoryFour;

  private View viewOrderAffirm;

  private View viewFreightTo;

  private View viewPlaceOfReceipt;

  private View viewWeightMinus;

  private View viewIncludeReturn;

  private View viewOrderTwAdd;

  private View viewOrderCancel;

  private View viewOrderLink;

  @UiThread
  public OrderTicketTWActivity_ViewBinding(OrderTicketTWActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'title'", TextView.class);
    // One local variable is reused for every clickable view. Each block finds the view, casts it
    // into the activity field, saves it, and then sets the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.include_menu, "field 'menu' and method 'onClick'");
    // castView reuses the View already found, so the field and the saved listener view are the
    // same object.
    target.menu = Utils.castView(view, R.id.include_menu, "field 'menu'", TextView.class);
    viewMenu = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so fast repeated taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same onClick with the clicked view, so the activity has to
        // branch on that view's id to tell the controls apart.
        target.onClick(clickedView);
      }
    });
    target.indentImg = Utils.findRequiredViewAsType(source, R.id.order_ticket_img, "field 'indentImg'", ImageView.class);
    target.indentTitle = Utils.findRequiredViewAsType(source, R.id.order_ticket_title, "field 'indentTitle'", TextView.class);
    target.indentAttributes = Utils.findRequiredViewAsType(source, R.id.order_ticket_attributes, "field 'indentAttributes'", TextView.class);
    target.indentPrice = Utils.findRequiredViewAsType(source, R.id.order_ticket_price, "field 'indentPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_ticket_goods_count, "field 'indentCount' and method 'onClick'");
    // The count field is an EditText that also receives clicks, unlike the plain lookups above it.
    target.indentCount = Utils.castView(view, R.id.order_ticket_goods_count, "field 'indentCount'", EditText.class);
    viewIndentCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ticket_goods_minus, "field 'goodsMinus' and method 'onClick'");
    target.goodsMinus = Utils.castView(view, R.id.order_ticket_goods_minus, "field 'goodsMinus'", ImageView.class);
    viewGoodsMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ticket_goods_add, "field 'goodsAdd' and method 'onClick'");
    target.goodsAdd = Utils.castView(view, R.id.order_ticket_goods_add, "field 'goodsAdd'", ImageView.class);
    viewGoodsAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views bound only with findRequiredViewAsType get a field but no listener, and so they have
    // no saved View to clean up in unbind.
    target.orderCommodityPrices = Utils.findRequiredViewAsType(source, R.id.order_commodity_prices, "field 'orderCommodityPrices'", TitleEditText.class);
    view = Utils.findRequiredView(source, R.id.order_tw_tariff, "field 'orderTwTariff' and method 'onClick'");
    // TitleEditText is the project's own view class. Because castView checks it, the layout must
    // use that class for this id.
    target.orderTwTariff = Utils.castView(view, R.id.order_tw_tariff, "field 'orderTwTariff'", TitleEditText.class);
    viewOrderTwTariff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.orderServiceCharge = Utils.findRequiredViewAsType(source, R.id.order_service_charge, "field 'orderServiceCharge'", TitleEditText.class);
    view = Utils.findRequiredView(source, R.id.order_tw_weight, "field 'orderTwWeight' and method 'onClick'");
    target.orderTwWeight = Utils.castView(view, R.id.order_tw_weight, "field 'orderTwWeight'", EditText.class);
    viewOrderTwWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.orderTwFreight = Utils.findRequiredViewAsType(source, R.id.order_tw_freight, "field 'orderTwFreight'", TitleEditText.class);
    view = Utils.findRequiredView(source, R.id.order_tw_category_a, "field 'orderTwCategoryA' and method 'onClick'");
    target.orderTwCategoryA = Utils.castView(view, R.id.order_tw_category_a, "field 'orderTwCategoryA'", TextView.class);
    viewOrderTwCategoryA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_tw_category_two, "field 'orderTwCategoryTwo' and method 'onClick'");
    target.orderTwCategoryTwo = Utils.castView(view, R.id.order_tw_category_two, "field 'orderTwCategoryTwo'", TextView.class);
    viewOrderTwCategoryTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_tw_category_three, "field 'orderTwCategoryThree' and method 'onClick'");
    target.orderTwCategoryThree = Utils.castView(view, R.id.order_tw_category_three, "field 'orderTwCategoryThree'", TextView.class);
    viewOrderTwCategoryThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_tw_category_four, "field 'orderTwCategoryFour' and method 'onClick'");
    target.orderTwCategoryFour = Utils.castView(view, R.id.order_tw_category_four, "field 'orderTwCategoryFour'", TextView.class);
    viewOrderTwCategoryFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These two text views are display-only lookups placed between the clickable category buttons
    // and the confirm button. They have no listener.
    target.orderTwFreightHint = Utils.findRequiredViewAsType(source, R.id.order_tw_freight_hint, "field 'orderTwFreightHint'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_affirm, "field 'orderAffirm' and method 'onClick'");
    target.orderAffirm = Utils.castView(view, R.id.order_affirm, "field 'orderAffirm'", Button.class);
    viewOrderAffirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.placeOfDispatch = Utils.findRequiredViewAsType(source, R.id.order_tw_place_of_dispatch, "field 'placeOfDispatch'", TitleEditText.class);
    view = Utils.findRequiredView(source, R.id.order_tw_freight_to, "field 'freightTo' and method 'onClick'");
    target.freightTo = Utils.castView(view, R.id.order_tw_freight_to, "field 'freightTo'", TitleEditText.class);
    viewFreightTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_tw_place_of_receipt, "field 'placeOfReceipt' and method 'onClick'");
    target.placeOfReceipt = Utils.castView(view, R.id.order_tw_place_of_receipt, "field 'placeOfReceipt'", TitleEditText.class);
    viewPlaceOfReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.orderConsumptionTax = Utils.findRequiredViewAsType(source, R.id.order_tw_consumption_tax, "field 'orderConsumptionTax'", TitleEditText.class);
    // The link container is bound as a RelativeLayout field only. Clicks on order_link below go
    // through a separate view with no field.
    target.orderLinkView = Utils.findRequiredViewAsType(source, R.id.order_link_view, "field 'orderLinkView'", RelativeLayout.class);
    target.orderFirstTotal = Utils.findRequiredViewAsType(source, R.id.order_first_total, "field 'orderFirstTotal'", TextView.class);
    target.orderSecondaryTotal = Utils.findRequiredViewAsType(source, R.id.order_secondary_total, "field 'orderSecondaryTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_tw_minus, "field 'weightMinus' and method 'onClick'");
    target.weightMinus = Utils.castView(view, R.id.order_tw_minus, "field 'weightMinus'", ImageView.class);
    viewWeightMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // include_return, order_tw_add, order_cancel and order_link are bound for clicks only. No
    // activity field is assigned, so the saved View is the only reference to them.
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
    viewIncludeReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_tw_add, "method 'onClick'");
    viewOrderTwAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cancel, "method 'onClick'");
    viewOrderCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_link, "method 'onClick'");
    viewOrderLink = view;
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
    OrderTicketTWActivity target = this.target;
    // A second unbind, or one made after a failed bind, finds target already null and throws
    // instead of clearing fields that no longer exist.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the cleanup that follows. The local copy is still used to clear the
    // activity's fields, and any further unbind call hits the check above.
    this.target = null;

    // Clearing every field the constructor assigned keeps the activity from holding on to views
    // after they are released. Reading one of these fields after unbind gives null.
    target.title = null;
    target.menu = null;
    target.indentImg = null;
    target.indentTitle = null;
    target.indentAttributes = null;
    target.indentPrice = null;
    target.indentCount = null;
    target.goodsMinus = null;
    target.goodsAdd = null;
    target.orderCommodityPrices = null;
    target.orderTwTariff = null;
    target.orderServiceCharge = null;
    target.orderTwWeight = null;
    target.orderTwFreight = null;
    target.orderTwCategoryA = null;
    target.orderTwCategoryTwo = null;
    target.orderTwCategoryThree = null;
    target.orderTwCategoryFour = null;
    target.orderTwFreightHint = null;
    target.orderPrice = null;
    target.orderAffirm = null;
    target.placeOfDispatch = null;
    target.freightTo = null;
    target.placeOfReceipt = null;
    target.orderConsumptionTax = null;
    target.orderLinkView = null;
    target.orderFirstTotal = null;
    target.orderSecondaryTotal = null;
    target.weightMinus = null;

    // Each listener captured the activity through the constructor parameter. Removing the
    // listeners drops the view's reference back to the activity, and nulling the saved View drops
    // this binder's reference to it.
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewIndentCount.setOnClickListener(null);
    viewIndentCount = null;
    viewGoodsMinus.setOnClickListener(null);
    viewGoodsMinus = null;
    viewGoodsAdd.setOnClickListener(null);
    viewGoodsAdd = null;
    viewOrderTwTariff.setOnClickListener(null);
    viewOrderTwTariff = null;
    viewOrderTwWeight.setOnClickListener(null);
    viewOrderTwWeight = null;
    viewOrderTwCategoryA.setOnClickListener(null);
    viewOrderTwCategoryA = null;
    viewOrderTwCategoryTwo.setOnClickListener(null);
    viewOrderTwCategoryTwo = null;
    viewOrderTwCategoryThree.setOnClickListener(null);
    viewOrderTwCategoryThree = null;
    viewOrderTwCategoryFour.setOnClickListener(null);
    viewOrderTwCategoryFour = null;
    viewOrderAffirm.setOnClickListener(null);
    viewOrderAffirm = null;
    viewFreightTo.setOnClickListener(null);
    viewFreightTo = null;
    viewPlaceOfReceipt.setOnClickListener(null);
    viewPlaceOfReceipt = null;
    viewWeightMinus.setOnClickListener(null);
    viewWeightMinus = null;
    // The four click-only views are detached the same way. They have no activity field to clear,
    // so this is their only cleanup.
    viewIncludeReturn.setOnClickListener(null);
    viewIncludeReturn = null;
    viewOrderTwAdd.setOnClickListener(null);
    viewOrderTwAdd = null;
    viewOrderCancel.setOnClickListener(null);
    viewOrderCancel = null;
    viewOrderLink.setOnClickListener(null);
    viewOrderLink = null;
  }
}
