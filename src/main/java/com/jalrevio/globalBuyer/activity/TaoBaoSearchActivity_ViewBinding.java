/*
 * Connects a TaoBaoSearchActivity to its layout. The constructor fills five view fields of the
 * activity from the source hierarchy and routes taps on the include_back view to the activity's
 * no-argument onViewClicked. unbind clears those fields and that listener, and can succeed only
 * once.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

public class TaoBaoSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws because of that.
   */
  private TaoBaoSearchActivity target;

  private View includeBackView;

  @UiThread
  public TaoBaoSearchActivity_ViewBinding(final TaoBaoSearchActivity target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.octopusSeekEdit = Utils.findRequiredViewAsType(source, R.id.octopus_seek_edit, "field 'octopusSeekEdit'", EditText.class);
    target.octopusCommodity = Utils.findRequiredViewAsType(source, R.id.octopus_commodity, "field 'octopusCommodity'", OctopusRecyclerView.class);
    target.octopusSearchHintText = Utils.findRequiredViewAsType(source, R.id.octopus_search_hint_text, "field 'octopusSearchHintText'", TextView.class);
    target.octopusSearchHint = Utils.findRequiredViewAsType(source, R.id.octopus_search_hint, "field 'octopusSearchHint'", Group.class);
    // The back view is kept only here, not in the activity, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.include_back, "method 'onViewClicked'");
    includeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener is debounced, so rapid repeated taps on back do not each call
        // onViewClicked.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoBaoSearchActivity target = this.target;
    // Checked first, so a repeated unbind fails before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.octopusSeekEdit = null;
    target.octopusCommodity = null;
    target.octopusSearchHintText = null;
    target.octopusSearchHint = null;

    includeBackView.setOnClickListener(null);
    includeBackView = null;
  }
}
