/*
 * Butter Knife binding for OctopusActivity. The constructor looks up each bound view by id in the
 * source view, assigns it to the activity field, and routes the back and search controls to
 * onViewClicked through debouncing listeners. unbind nulls those fields and detaches the
 * listeners, and it may run only once.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

public class OctopusActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which is how a second unbind is detected.
   */
  private OctopusActivity target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewSearch;

  @UiThread
  public OctopusActivity_ViewBinding(final OctopusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.searchNullText = Utils.findRequiredViewAsType(source, R.id.search_null_text, "field 'searchNullText'", TextView.class);
    target.searchNull = Utils.findRequiredViewAsType(source, R.id.search_null, "field 'searchNull'", Group.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'title'", TextView.class);
    target.octopusSeekEdit = Utils.findRequiredViewAsType(source, R.id.octopus_seek_edit, "field 'octopusSeekEdit'", EditText.class);
    target.commodity = Utils.findRequiredViewAsType(source, R.id.commodity, "field 'commodity'", OctopusRecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // These controls only receive clicks, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.include_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OctopusActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchNullText = null;
    target.searchNull = null;
    target.title = null;
    target.octopusSeekEdit = null;
    target.commodity = null;
    target.spinner = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
