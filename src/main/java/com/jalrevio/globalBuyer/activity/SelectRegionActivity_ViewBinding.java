/*
 * Binds the region screen's title and list to the activity's fields and sends clicks on the back
 * view to onClick(). The constructor looks up the required views by id, and a single unbind() call
 * clears those fields and the listener.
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

public class SelectRegionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private SelectRegionActivity target;

  private View backView;

  @UiThread
  public SelectRegionActivity_ViewBinding(final SelectRegionActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.selectRecycler = Utils.findRequiredViewAsType(source, R.id.select_recycler, "field 'selectRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.include_back, "method 'onClick'");
    backView = view;
    // Because the listener is debounced, rapid repeated taps do not call onClick() again straight
    // away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRegionActivity target = this.target;
    // Clearing the bindings twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.selectRecycler = null;

    // The listener is removed before the stored view is dropped, so later taps no longer reach the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
