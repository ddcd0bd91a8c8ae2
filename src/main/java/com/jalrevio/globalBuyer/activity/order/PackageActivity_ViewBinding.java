/*
 * Connects a PackageActivity to its inflated views. The constructor finds each required view in
 * the source hierarchy and stores it in the activity's fields. It also attaches click listeners to
 * the menu, cancel and home views; each listener forwards to the activity's onClick. Those three
 * views are kept here so unbind can detach their listeners later. unbind must run once, after
 * which the activity's view fields are null; a second call throws.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class PackageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private PackageActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewIncludeMenu;

  private View viewCancel;

  private View viewHome;

  @UiThread
  public PackageActivity_ViewBinding(final PackageActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    // The menu view is looked up once and then used twice: cast into the includeMenu field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.include_menu, "field 'includeMenu' and method 'onClick'");
    target.includeMenu = Utils.castView(view, R.id.include_menu, "field 'includeMenu'", TextView.class);
    viewIncludeMenu = view;
    // A debouncing listener suppresses rapid repeated clicks before calling doClick, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noPayHint = Utils.findRequiredViewAsType(source, R.id.noPayHint, "field 'noPayHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_view, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_view, "method 'onClick'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the listener views after they were
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call fail fast, even if the teardown below
    // throws.
    this.target = null;

    target.includeTitle = null;
    target.includeMenu = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noPayHint = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the view tree
    // no longer reaches it.
    viewIncludeMenu.setOnClickListener(null);
    viewIncludeMenu = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
