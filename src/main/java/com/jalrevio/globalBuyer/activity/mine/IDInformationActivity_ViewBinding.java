/*
 * Connects the ID information screen's views to fields on the activity and routes clicks on four
 * views to the activity's onClick, then undoes that wiring on unbind. The constructor looks up
 * each view in the source hierarchy, so the layout holding these ids must already be in place.
 * unbind clears the activity's fields and the listeners, and it may be called only once.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.TitleEditText;

public class IDInformationActivity_ViewBinding implements Unbinder {
  private IDInformationActivity target;

  /**
   * Click-target views are kept here so unbind can detach their listeners. This includes
   * imageView2 and id_next_step, which have no field on the activity.
   */
  private View viewIdPhotoPositive;

  private View viewIdPhotoNegative;

  private View viewImageView2;

  private View viewIdNextStep;

  @UiThread
  public IDInformationActivity_ViewBinding(final IDInformationActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is missing or the view has
    // another type, rather than leaving the field null.
    target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", TitleEditText.class);
    view = Utils.findRequiredView(source, R.id.id_photo_positive, "field 'idPhotoPositive' and method 'onClick'");
    target.idPhotoPositive = Utils.castView(view, R.id.id_photo_positive, "field 'idPhotoPositive'", ImageView.class);
    viewIdPhotoPositive = view;
    // Clicks go through a debouncing listener, which suppresses a repeat click that arrives before
    // the first one has been handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_photo_negative, "field 'idPhotoNegative' and method 'onClick'");
    target.idPhotoNegative = Utils.castView(view, R.id.id_photo_negative, "field 'idPhotoNegative'", ImageView.class);
    viewIdPhotoNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // imageView2 and id_next_step only need a click handler, so their views are stored only in
    // fields of this binding and nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.imageView2, "method 'onClick'");
    viewImageView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_next_step, "method 'onClick'");
    viewIdNextStep = view;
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
    IDInformationActivity target = this.target;
    // The target reference doubles as the bound flag. Null means unbind already ran, so a second
    // call throws instead of calling methods on listener fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTitle = null;
    target.idNumber = null;
    target.idPhotoPositive = null;
    target.idPhotoNegative = null;
    target.relativeLayout = null;

    // Listeners are removed as well as references dropped, because each anonymous listener holds
    // the activity through the captured target and would otherwise keep it reachable from the
    // view.
    viewIdPhotoPositive.setOnClickListener(null);
    viewIdPhotoPositive = null;
    viewIdPhotoNegative.setOnClickListener(null);
    viewIdPhotoNegative = null;
    viewImageView2.setOnClickListener(null);
    viewImageView2 = null;
    viewIdNextStep.setOnClickListener(null);
    viewIdNextStep = null;
  }
}
