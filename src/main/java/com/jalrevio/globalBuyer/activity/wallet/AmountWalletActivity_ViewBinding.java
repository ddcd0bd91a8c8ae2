/*
 * Connects AmountWalletActivity to its layout. The constructor looks up three required views by
 * id, stores them in the activity's fields, and attaches click listeners to the back and submit
 * views; both listeners call onViewClicked. unbind undoes this by clearing the fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class AmountWalletActivity_ViewBinding implements Unbinder {
  private AmountWalletActivity target;

  /**
   * Held only so unbind can detach the listener again.
   */
  private View viewIncludeBack;

  private View viewSubmit;

  @UiThread
  public AmountWalletActivity_ViewBinding(final AmountWalletActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.includeTitle, "field 'includeTitle'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.includeBack, "method 'onViewClicked'");
    viewIncludeBack = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap on submit runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmountWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails the null check above.
    this.target = null;

    target.includeTitle = null;
    target.currency = null;
    target.editText = null;

    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
