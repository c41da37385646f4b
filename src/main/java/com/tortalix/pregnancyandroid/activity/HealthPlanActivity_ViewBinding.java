/*
 * Connects a HealthPlanActivity to its views. The two-argument constructor looks up the title
 * text, radio group, pager and horizontal scroll view by resource id and stores them in the
 * activity's fields. It also routes clicks on the left action area to onClickBack through a
 * debouncing listener. The one-argument form searches the window's decor view, so the activity's
 * content must already be set. unbind nulls those fields, detaches the listener and may run only
 * once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HealthPlanActivity_ViewBinding implements Unbinder {
  private HealthPlanActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View viewLlActionLeft;

  @UiThread
  public HealthPlanActivity_ViewBinding(HealthPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthPlanActivity_ViewBinding(final HealthPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or has another type; the quoted text names
    // the field in that error.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthPlanActivity target = this.target;
    // target is cleared before anything else, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.rg = null;
    target.vp = null;
    target.hsv = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
