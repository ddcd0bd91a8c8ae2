/*
 * Connects ClassifyFragment's fields to the views in its layout and sends clicks on the retry
 * image and the two introduction buttons to its onClick. Each clickable view is kept in a field of
 * its own so unbind can remove the listener. unbind nulls the target and every bound field, and
 * throws if it is called a second time.
 */
package com.jalrevio.globalBuyer.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.ObservableScrollView;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * Holds the retry image so unbind can detach its listener.
   */
  private View view2131361950;

  /**
   * Holds the view whose id is classify_no_hint.
   */
  private View view2131361945;

  /**
   * Holds the view whose id is classify_ok.
   */
  private View view2131361946;

  @UiThread
  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.includeReturn = Utils.findRequiredViewAsType(source, R.id.include_return, "field 'includeReturn'", ImageView.class);
    target.classifyTab = Utils.findRequiredViewAsType(source, R.id.classify_tab, "field 'classifyTab'", TabLayout.class);
    target.classifyViewpager = Utils.findRequiredViewAsType(source, R.id.classify_viewpager, "field 'classifyViewpager'", ViewPager.class);
    // One lookup serves both the field assignment and the click listener for the retry image.
    view = Utils.findRequiredView(source, R.id.classify_tautology, "field 'classifyTautology' and method 'onClick'");
    target.classifyTautology = Utils.castView(view, R.id.classify_tautology, "field 'classifyTautology'", ImageView.class);
    view2131361950 = view;
    // DebouncingOnClickListener guards against rapid repeated clicks; each accepted click is
    // passed to the fragment's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.classify_introduction_scroll, "field 'scroll'", ObservableScrollView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.classify_introduction_text, "field 'text'", TextView.class);
    target.introductionRelative = Utils.findRequiredViewAsType(source, R.id.classify_introduction_relative, "field 'introductionRelative'", RelativeLayout.class);
    // Bound as a plain View, so no type cast is checked.
    target.introductionView = Utils.findRequiredView(source, R.id.classify_introduction_view, "field 'introductionView'");
    // This view and the next are bound only for clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.classify_no_hint, "method 'onClick'");
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classify_ok, "method 'onClick'");
    view2131361946 = view;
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
    ClassifyFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.includeReturn = null;
    target.classifyTab = null;
    target.classifyViewpager = null;
    target.classifyTautology = null;
    target.scroll = null;
    target.text = null;
    target.introductionRelative = null;
    target.introductionView = null;

    // Removes the listeners so the views no longer call into the fragment after unbinding.
    view2131361950.setOnClickListener(null);
    view2131361950 = null;
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131361946.setOnClickListener(null);
    view2131361946 = null;
  }
}
