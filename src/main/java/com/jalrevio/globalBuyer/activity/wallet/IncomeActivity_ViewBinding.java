/*
 * Wires IncomeActivity's annotated fields and click handler to the views in its layout, and undoes
 * that wiring in unbind. The constructor looks up each view by id, assigns the fields, and routes
 * the clicks on the three clickable views to target.onClick. unbind must run at most once.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  /**
   * This and the other two view fields are kept only so that unbind can remove their click
   * listeners.
   */
  private View viewIncomeReturn;

  private View viewIncludeReturn;

  private View viewIncomeHistorical;

  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.goldNumber = Utils.findRequiredViewAsType(source, R.id.income_gold_number, "field 'goldNumber'", TextView.class);
    target.numberOfFriends = Utils.findRequiredViewAsType(source, R.id.income_number_of_friends, "field 'numberOfFriends'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.income_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.income_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_income_time, "field 'time'", TextView.class);
    // income_return is both a bound field and a click target, so it is looked up once, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.income_return, "field 'incomeReturn' and method 'onClick'");
    target.incomeReturn = Utils.castView(view, R.id.income_return, "field 'incomeReturn'", TextView.class);
    viewIncomeReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
    viewIncludeReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_historical, "method 'onClick'");
    viewIncomeHistorical = view;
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
    IncomeActivity target = this.target;
    // target is nulled just below, so a second unbind call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.goldNumber = null;
    target.numberOfFriends = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.time = null;
    target.incomeReturn = null;

    // Removing the listeners drops their reference to the activity along with the cleared view
    // fields.
    viewIncomeReturn.setOnClickListener(null);
    viewIncomeReturn = null;
    viewIncludeReturn.setOnClickListener(null);
    viewIncludeReturn = null;
    viewIncomeHistorical.setOnClickListener(null);
    viewIncomeHistorical = null;
  }
}
