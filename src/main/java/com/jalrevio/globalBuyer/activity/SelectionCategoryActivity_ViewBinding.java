/*
 * Binds the category screen's title and list to the activity's fields and sends clicks on the back
 * view to onViewClicked(). The constructor runs the required lookups by id. A single unbind() call
 * clears the fields and removes the listener.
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

public class SelectionCategoryActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, so a null value means the bindings are gone.
   */
  private SelectionCategoryActivity target;

  private View backView;

  @UiThread
  public SelectionCategoryActivity_ViewBinding(final SelectionCategoryActivity target, View source
  ) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // the wrong type.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.selectionList = Utils.findRequiredViewAsType(source, R.id.selection_list, "field 'selectionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.include_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionCategoryActivity target = this.target;
    // A repeated unbind() throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.selectionList = null;

    // Taps after unbind no longer reach the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
