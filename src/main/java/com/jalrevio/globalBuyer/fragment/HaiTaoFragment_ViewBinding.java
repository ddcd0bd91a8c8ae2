/*
 * Binds a HaiTaoFragment's views from its inflated layout with ButterKnife and sends debounced
 * clicks on the return image to the fragment's onViewClicked. The constructor fills the fragment's
 * fields and keeps the clicked view. unbind nulls those fields and detaches the listener. unbind
 * may run only once: a second call throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class HaiTaoFragment_ViewBinding implements Unbinder {
  private HaiTaoFragment target;

  private View includeImgView;

  @UiThread
  public HaiTaoFragment_ViewBinding(final HaiTaoFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sea_amoy_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sea_amoy_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.include_return, "field 'includeImg' and method 'onViewClicked'");
    target.includeImg = Utils.castView(view, R.id.include_return, "field 'includeImg'", ImageView.class);
    // The view is kept here because unbind nulls the fragment's includeImg field but still has to
    // remove the listener from this same view.
    includeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HaiTaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.includeImg = null;

    includeImgView.setOnClickListener(null);
    includeImgView = null;
  }
}
