/*
 * Binds the order-form screen's views for its activity. The constructor looks up the title text
 * and the goods list in the given root and sends clicks on three views to the activity's single
 * onViewClicked handler. unbind undoes all of this and is meant to run once after the constructor,
 * because a second call throws.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TransportOrderFormActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null is what marks the binding as cleared.
   */
  private TransportOrderFormActivity target;

  private View backView;

  private View chooseCountryView;

  private View selectAddressView;

  @UiThread
  public TransportOrderFormActivity_ViewBinding(final TransportOrderFormActivity target,
      View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.includeTitle, "field 'includeTitle'", TextView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'goodsList'", RecyclerView.class);
    // findRequiredView fails at bind time if the layout lacks the id, so all three click targets
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so one
    // quick double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseCountry, "method 'onViewClicked'");
    chooseCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectAddress, "method 'onViewClicked'");
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportOrderFormActivity target = this.target;
    // Checking and clearing target before anything else makes a repeated unbind fail at once
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.goodsList = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // callbacks into the activity.
    backView.setOnClickListener(null);
    backView = null;
    chooseCountryView.setOnClickListener(null);
    chooseCountryView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
  }
}
