/*
 * Connects PackageActivity's fields to views in an inflated layout and sends taps on three of
 * those views to its onClick. The constructor looks up each required view by id and stores it in
 * the activity's fields. It also keeps each clickable view in a field of its own so that unbind
 * can detach the listeners later. unbind reverses the binding and works once only, after the
 * constructor has run.
 */
package com.jalrevio.globalBuyer.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class PackageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. After that it is null, which marks the binding as
   * cleared.
   */
  private PackageActivity target;

  /**
   * Kept only so that unbind can remove the listener attached to include_menu.
   */
  private View includeMenuView;

  private View includeReturnView;

  private View noPayHomeView;

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target, View source) {
    this.target = target;

    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    View view;
    // One lookup serves both the includeMenu field and the click handler. The description string
    // is what a missing-view error reports.
    view = Utils.findRequiredView(source, R.id.include_menu, "field 'includeMenu' and method 'onClick'");
    target.includeMenu = Utils.castView(view, R.id.include_menu, "field 'includeMenu'", TextView.class);
    includeMenuView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread runs its next
    // message, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.no_pay_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.no_pay_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noPayHint = Utils.findRequiredViewAsType(source, R.id.no_pay_hint, "field 'noPayHint'", LinearLayout.class);
    // include_return gets no field. It is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
    includeReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_pay_home, "method 'onClick'");
    noPayHomeView = view;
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
    PackageActivity target = this.target;
    // A second unbind throws here and does not silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.includeMenu = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noPayHint = null;

    // Listeners are cleared because each one holds a reference to the activity through target.
    includeMenuView.setOnClickListener(null);
    includeMenuView = null;
    includeReturnView.setOnClickListener(null);
    includeReturnView = null;
    noPayHomeView.setOnClickListener(null);
    noPayHomeView = null;
  }
}
