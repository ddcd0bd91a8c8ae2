/*
 * Connects ShoppingCartFragment to its layout: four fields are filled from views found by id, and
 * the home and collect buttons get listeners that forward to onClick. unbind releases the fields
 * and detaches both listeners. homeView and collectView are kept only so that unbind can reach
 * those buttons again.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  private View homeView;

  private View collectView;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted name
    // appears in that error.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.includeReturn = Utils.findRequiredViewAsType(source, R.id.include_return, "field 'includeReturn'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shopping_cart_home, "method 'onClick'");
    homeView = view;
    // DebouncingOnClickListener drops clicks that follow the first until the main thread
    // re-enables it, so a fast double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_edit, "method 'onClick'");
    collectView = view;
    // Same forwarding as the home button; onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a second unbind throws.
    this.target = null;

    target.includeTitle = null;
    target.includeReturn = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops their reference to the fragment, which each anonymous listener
    // holds through target.
    homeView.setOnClickListener(null);
    homeView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
