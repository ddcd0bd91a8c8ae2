/*
 * Connects a MessageActivity to its layout. The constructor looks up the title, tab and pager
 * views by id into the activity's fields and wires the leftHB view to onViewClicked through a
 * debouncing click listener. unbind undoes this, nulling those fields and detaching the listener,
 * and may be called only once.
 */
package com.jalrevio.globalBuyer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.google.android.material.tabs.TabLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View backView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, when the view is missing or of another type.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.includeTitle, "field 'includeTitle'", TextView.class);
    target.messageTab = Utils.findRequiredViewAsType(source, R.id.messageTab, "field 'messageTab'", TabLayout.class);
    target.messageVp = Utils.findRequiredViewAsType(source, R.id.messageVp, "field 'messageVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.leftHB, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.messageTab = null;
    target.messageVp = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
