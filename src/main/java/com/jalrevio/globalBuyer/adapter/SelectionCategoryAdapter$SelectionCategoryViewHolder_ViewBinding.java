/*
 * Binds the title and body TextViews of a SelectionCategoryAdapter row holder to the views with
 * ids title and body, and throws at construction if either one is missing from the row layout.
 * unbind sets both fields to null and drops the target; it works once, and any later call throws
 * IllegalStateException.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SelectionCategoryAdapter$SelectionCategoryViewHolder_ViewBinding implements Unbinder {
  private SelectionCategoryAdapter.SelectionCategoryViewHolder target;

  @UiThread
  public SelectionCategoryAdapter$SelectionCategoryViewHolder_ViewBinding(
      SelectionCategoryAdapter.SelectionCategoryViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionCategoryAdapter.SelectionCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.body = null;
  }
}
