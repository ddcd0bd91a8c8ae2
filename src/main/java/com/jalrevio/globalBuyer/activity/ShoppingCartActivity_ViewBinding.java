/*
 * Binds a ShoppingCartActivity to its cart list, title, menu text, check box, price and count
 * texts, and back view. Four views, the menu, check box, count and back, send clicks to one
 * onClick with the clicked view. The first three of these are also activity fields, so each is
 * found once and cast to its declared type. The helper keeps every clickable view in its own field
 * so unbind can detach every listener after clearing the activity's fields; a second unbind
 * throws.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  private View includeMenuView;

  private View checkBoxView;

  private View countView;

  private View commonBackView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.include_menu, "field 'includeMenu' and method 'onClick'");
    target.includeMenu = Utils.castView(view, R.id.include_menu, "field 'includeMenu'", TextView.class);
    includeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onClick'");
    // castView throws if the found view is not a CheckBox, with the quoted field name in the
    // message.
    target.checkBox = Utils.castView(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.prices = Utils.findRequiredViewAsType(source, R.id.prices, "field 'prices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.count, "field 'count' and method 'onClick'");
    target.count = Utils.castView(view, R.id.count, "field 'count'", TextView.class);
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view has no activity field; this helper's reference exists only so its listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    commonBackView = view;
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
    ShoppingCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.includeMenu = null;
    target.recyclerView = null;
    target.checkBox = null;
    target.prices = null;
    target.count = null;

    // Each clickable view drops its listener, which holds the activity, before the reference here
    // is cleared.
    includeMenuView.setOnClickListener(null);
    includeMenuView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    countView.setOnClickListener(null);
    countView = null;
    commonBackView.setOnClickListener(null);
    commonBackView = null;
  }
}
