/*
 * Wires TakeActivity's three view fields and two click targets to a layout root, and later
 * releases them. The constructor fills the fields by id and gives include_return and take_take_all
 * debouncing listeners that forward to onViewClicked. The views carrying listeners are remembered
 * so unbind can detach them. unbind nulls the fields and listeners, and throws if it is called a
 * second time.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TakeActivity_ViewBinding implements Unbinder {
  private TakeActivity target;

  private View includeReturnView;

  /**
   * Holds the take_take_all view only so unbind can clear its listener.
   */
  private View takeAllView;

  @UiThread
  public TakeActivity_ViewBinding(final TakeActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.symbol = Utils.findRequiredViewAsType(source, R.id.take_symbol, "field 'symbol'", TextView.class);
    target.takeEt = Utils.findRequiredViewAsType(source, R.id.take_et, "field 'takeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onViewClicked'");
    includeReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_take_all, "method 'onViewClicked'");
    takeAllView = view;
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
    TakeActivity target = this.target;
    // A second unbind finds target null and fails instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.symbol = null;
    target.takeEt = null;

    includeReturnView.setOnClickListener(null);
    includeReturnView = null;
    takeAllView.setOnClickListener(null);
    takeAllView = null;
  }
}
