/*
 * Binds a TransshipmentListActivity to its title, goods list, user name, phone and address texts,
 * icon image and five clickable views. Every click goes to the same onViewClicked with the clicked
 * view, so that method distinguishes them by id. The five are the transport end and invoice
 * choosers, the transport button, the user back view and the common back view. Views that are both
 * fields and click targets are looked up once and cast. The helper keeps its own reference to each
 * clickable view so unbind can remove all five listeners after nulling the ten activity fields.
 */
package com.jalrevio.globalBuyer.activity;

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

public class TransshipmentListActivity_ViewBinding implements Unbinder {
  private TransshipmentListActivity target;

  private View transportEndView;

  private View chooseInvoiceView;

  private View transportButtonView;

  private View userBackView;

  private View commonBackView;

  @UiThread
  public TransshipmentListActivity_ViewBinding(final TransshipmentListActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transport_end, "field 'transportEnd' and method 'onViewClicked'");
    // Both chooser views are cast to ChooseMoreView, the project's own view class; castView throws
    // if the layout puts another type at this id.
    target.transportEnd = Utils.castView(view, R.id.transport_end, "field 'transportEnd'", ChooseMoreView.class);
    transportEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_goods, "field 'recyclerView'", RecyclerView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_invoice, "field 'chooseInvoice' and method 'onViewClicked'");
    target.chooseInvoice = Utils.castView(view, R.id.choose_invoice, "field 'chooseInvoice'", ChooseMoreView.class);
    chooseInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.transport_button, "field 'transportButton' and method 'onViewClicked'");
    target.transportButton = Utils.castView(view, R.id.transport_button, "field 'transportButton'", TextView.class);
    transportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_back, "field 'userBack' and method 'onViewClicked'");
    // userBack takes the view with no cast, so the layout may use any view type at this id.
    target.userBack = view;
    userBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The common back view has no activity field, so this helper's reference is the only one used
    // to detach its listener.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackView = view;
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
    TransshipmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so a repeated unbind throws before it reaches the already nulled
    // view fields.
    this.target = null;

    target.includeTitle = null;
    target.transportEnd = null;
    target.recyclerView = null;
    target.userName = null;
    target.userPhone = null;
    target.userAddress = null;
    target.chooseInvoice = null;
    target.iconImg = null;
    target.transportButton = null;
    target.userBack = null;

    // All five listeners capture the activity; removing them lets the activity be collected even
    // if a view outlives it.
    transportEndView.setOnClickListener(null);
    transportEndView = null;
    chooseInvoiceView.setOnClickListener(null);
    chooseInvoiceView = null;
    transportButtonView.setOnClickListener(null);
    transportButtonView = null;
    userBackView.setOnClickListener(null);
    userBackView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
