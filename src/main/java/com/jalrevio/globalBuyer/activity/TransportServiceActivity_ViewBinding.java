/*
 * Binds the shop list screen's views. It finds the title text and the list in the given root and
 * sends clicks on the back view to the activity's onViewClicked. unbind must follow the
 * constructor exactly once: it nulls the fields and removes the listener, and a second call
 * throws.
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

public class TransportServiceActivity_ViewBinding implements Unbinder {
  private TransportServiceActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public TransportServiceActivity_ViewBinding(final TransportServiceActivity target,
      View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.includeTitle, "field 'includeTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportServiceActivity target = this.target;
    // target also serves as the bound flag; it is cleared before the fields so that a repeated
    // unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
