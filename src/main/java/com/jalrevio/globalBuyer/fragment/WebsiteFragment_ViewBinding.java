/*
 * Writes the fragment's title, tab, pager and two image views from the root view. It also routes
 * clicks on the return icon, the retry icon and the clickable view to the fragment's onClick.
 * unbind nulls those fields, detaches the three listeners and clears the target, so a second
 * unbind throws.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.google.android.material.tabs.TabLayout;

public class WebsiteFragment_ViewBinding implements Unbinder {
  private WebsiteFragment target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View includeReturnView;

  private View classifyTautologyView;

  private View clickableView;

  @UiThread
  public WebsiteFragment_ViewBinding(WebsiteFragment target, View source) {
    this.target = target;

    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    View view;
    // Finds the view as a plain View first, so the same reference serves for the typed field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.include_return, "field 'includeReturn' and method 'onClick'");
    target.includeReturn = Utils.castView(view, R.id.include_return, "field 'includeReturn'", ImageView.class);
    includeReturnView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables on a later
    // main-thread pass, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classifyTab = Utils.findRequiredViewAsType(source, R.id.classify_tab, "field 'classifyTab'", TabLayout.class);
    target.classifyViewpager = Utils.findRequiredViewAsType(source, R.id.classify_viewpager, "field 'classifyViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.classify_tautology, "field 'classifyTautology' and method 'onClick'");
    target.classifyTautology = Utils.castView(view, R.id.classify_tautology, "field 'classifyTautology'", ImageView.class);
    classifyTautologyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets only a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.clickable, "method 'onClick'");
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.includeReturn = null;
    target.classifyTab = null;
    target.classifyViewpager = null;
    target.classifyTautology = null;

    // Removing the listeners stops the views from keeping this binding and the fragment reachable
    // after unbind.
    includeReturnView.setOnClickListener(null);
    includeReturnView = null;
    classifyTautologyView.setOnClickListener(null);
    classifyTautologyView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
