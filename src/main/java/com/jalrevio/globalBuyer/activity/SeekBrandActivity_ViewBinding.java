/*
 * Wires a SeekBrandActivity to its title, brand list, search input and two buttons. The
 * constructor fetches each view from the source root and fails if one is absent. Clicks on the
 * back view and the search button both go to the same onClick with the clicked view, so the
 * activity must tell them apart by the view's id. unbind clears the three fields and both
 * listeners, and may be called only once.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class SeekBrandActivity_ViewBinding implements Unbinder {
  private SeekBrandActivity target;

  private View commonBackView;

  private View editTextBtnView;

  @UiThread
  public SeekBrandActivity_ViewBinding(final SeekBrandActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.brand_seek_recycler, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'onClick'");
    commonBackView = view;
    // The debouncing listener drops a second click that arrives before the main thread has run its
    // next posted task, so a fast double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_btn, "method 'onClick'");
    editTextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;
    target.editText = null;

    commonBackView.setOnClickListener(null);
    commonBackView = null;
    editTextBtnView.setOnClickListener(null);
    editTextBtnView = null;
  }
}
