/*
 * Binds a WarehouseAddressActivity to its title, three TitleEditText inputs for name, phone and
 * address, a settlement text, two container views, and five clickable views. Clicks on settlement,
 * back, delete, known and cancel all go to onViewClicked with the clicked view. Only the
 * settlement view is both a field and a click target. The delete, known and cancel views exist
 * only in this helper, for their listeners. unbind nulls the seven activity fields, then detaches
 * each listener, and throws if called again.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.TitleEditText;

public class WarehouseAddressActivity_ViewBinding implements Unbinder {
  private WarehouseAddressActivity target;

  private View settlementView;

  private View commonBackView;

  private View addressDeleteView;

  private View addressKnownView;

  private View addressCancelView;

  @UiThread
  public WarehouseAddressActivity_ViewBinding(final WarehouseAddressActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    // The three inputs must be TitleEditText; findRequiredViewAsType throws naming the field if
    // the layout holds another type or lacks the id.
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TitleEditText.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", TitleEditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TitleEditText.class);
    view = Utils.findRequiredView(source, R.id.settlement, "field 'settlement' and method 'onViewClicked'");
    target.settlement = Utils.castView(view, R.id.settlement, "field 'settlement'", TextView.class);
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // addressView and addressContentView use findRequiredView alone, so any View subclass is
    // accepted; only a missing id fails.
    target.addressView = Utils.findRequiredView(source, R.id.address_view, "field 'addressView'");
    target.addressContentView = Utils.findRequiredView(source, R.id.address_content_view, "field 'addressContentView'");
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onViewClicked'");
    commonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delete, known and cancel have no activity field and share onViewClicked, so that method must
    // branch on the view's id to tell them apart.
    view = Utils.findRequiredView(source, R.id.address_delete, "method 'onViewClicked'");
    addressDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_known, "method 'onViewClicked'");
    addressKnownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_cancel, "method 'onViewClicked'");
    addressCancelView = view;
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
    WarehouseAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.addressName = null;
    target.addressPhone = null;
    target.address = null;
    target.settlement = null;
    target.addressView = null;
    target.addressContentView = null;

    // Listeners are removed through this helper's own view references; most of these views have no
    // activity field, and those that do were nulled just above.
    settlementView.setOnClickListener(null);
    settlementView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
    addressDeleteView.setOnClickListener(null);
    addressDeleteView = null;
    addressKnownView.setOnClickListener(null);
    addressKnownView = null;
    addressCancelView.setOnClickListener(null);
    addressCancelView = null;
  }
}
