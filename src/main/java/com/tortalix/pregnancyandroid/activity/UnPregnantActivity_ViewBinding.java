/*
 * Connects UnPregnantActivity to its layout. The constructor looks up three TextViews by resource
 * id and stores them in the activity's fields. It then puts debounced click listeners on five
 * views, and each listener forwards to a handler on the activity. Each clickable view is also kept
 * in a field here so that unbind() can later remove its listener. unbind() may run only once after
 * construction: it clears the activity's fields and these references.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class UnPregnantActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays set until unbind(), and null afterwards means the bindings
   * are already cleared.
   */
  private UnPregnantActivity target;

  /**
   * Kept only so unbind() can reach this view again to remove its click listener; the same holds
   * for the other view fields below.
   */
  private View viewIvActionLeft;

  private View viewBtnSubmit;

  private View viewRlLastMenstrual;

  private View viewRlMenstrualCycle;

  private View viewRlMenstrualLength;

  @UiThread
  public UnPregnantActivity_ViewBinding(UnPregnantActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnPregnantActivity_ViewBinding(final UnPregnantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error message.
    target.tvLastMenstrual = Utils.findRequiredViewAsType(source, R.id.tv_last_menstrual, "field 'tvLastMenstrual'", TextView.class);
    target.tvMenstrualCycle = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_cycle, "field 'tvMenstrualCycle'", TextView.class);
    target.tvMenstrualLength = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_length, "field 'tvMenstrualLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_left, "method 'onClickBack'");
    viewIvActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // All three rows call the same onClick(View) and pass the clicked view, so the activity can
    // tell the rows apart by id.
    view = Utils.findRequiredView(source, R.id.rl_last_menstrual, "method 'onClick'");
    viewRlLastMenstrual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menstrual_cycle, "method 'onClick'");
    viewRlMenstrualCycle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menstrual_length, "method 'onClick'");
    viewRlMenstrualLength = view;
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
    UnPregnantActivity target = this.target;
    // A second unbind() fails here, because the first call already set target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLastMenstrual = null;
    target.tvMenstrualCycle = null;
    target.tvMenstrualLength = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    viewIvActionLeft.setOnClickListener(null);
    viewIvActionLeft = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewRlLastMenstrual.setOnClickListener(null);
    viewRlLastMenstrual = null;
    viewRlMenstrualCycle.setOnClickListener(null);
    viewRlMenstrualCycle = null;
    viewRlMenstrualLength.setOnClickListener(null);
    viewRlMenstrualLength = null;
  }
}
