/*
 * Ties WalletChoosePayActivity to its layout. The constructor fills the title, list and
 * refresh-layout fields and sends clicks on the back view to the activity's no-argument
 * onViewClicked. Each lookup throws if its id is missing or has the wrong type. unbind clears
 * those fields and the listener, and it throws if called a second time.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletChoosePayActivity_ViewBinding implements Unbinder {
  private WalletChoosePayActivity target;

  private View viewIncludeBack;

  @UiThread
  public WalletChoosePayActivity_ViewBinding(final WalletChoosePayActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The back view is stored only here so unbind can detach its listener; the activity has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletChoosePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
  }
}
