/*
 * Binds the search-history screen's views to the activity's fields and routes clicks on two views
 * into one handler. The constructor looks up each required view by id and sets a debouncing click
 * listener on each clickable view. unbind() must be called once afterwards: it clears the
 * activity's fields and removes the listeners.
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

public class SearchHistoricalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value here marks the bindings as already cleared.
   */
  private SearchHistoricalActivity target;

  /**
   * Kept so that unbind() can remove its click listener later.
   */
  private View searchView;

  private View clearHistoryView;

  /**
   * Each required lookup checks that the id exists in the source view, and the typed lookups also
   * check the view's type; the quoted text names the field or method in the error message.
   */
  @UiThread
  public SearchHistoricalActivity_ViewBinding(final SearchHistoricalActivity target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.historicalHint = Utils.findRequiredViewAsType(source, R.id.historical_hint, "field 'historicalHint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_historical, "field 'recyclerView'", RecyclerView.class);
    // Both the search view and the clear-history view call onViewClicked, so that method has to
    // tell the two apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onViewClicked'");
    clearHistoryView = view;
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
    SearchHistoricalActivity target = this.target;
    // A second call to unbind() fails here instead of silently clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.historicalHint = null;
    target.recyclerView = null;

    // Removing the listeners stops clicks after unbind from reaching a target whose fields are now
    // null.
    searchView.setOnClickListener(null);
    searchView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
