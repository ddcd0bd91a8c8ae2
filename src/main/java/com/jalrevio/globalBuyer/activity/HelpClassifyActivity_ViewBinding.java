/*
 * Wires HelpClassifyActivity's annotated fields and back button to the views in an inflated
 * layout. The constructor looks up each required view by id and assigns it to the activity, and
 * unbind releases those references again; it may run only once per binding.
 */
package com.jalrevio.globalBuyer.activity;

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

public class HelpClassifyActivity_ViewBinding implements Unbinder {
  private HelpClassifyActivity target;

  private View backView;

  @UiThread
  public HelpClassifyActivity_ViewBinding(final HelpClassifyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent or holds another
    // view type, so a layout change surfaces at bind time.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.help_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.help_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpClassifyActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The listener is removed so the back view no longer holds the activity through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
