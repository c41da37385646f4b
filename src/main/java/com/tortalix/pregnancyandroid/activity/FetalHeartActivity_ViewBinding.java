/*
 * Connects FetalHeartActivity's annotated fields and click methods to views found by id under a
 * root view. The constructor fills the four TextView fields and attaches debouncing click
 * listeners that call the activity's handlers. It keeps each clicked view in a field so unbind can
 * detach its listener. unbind can run once, and clears both the activity's fields and its own.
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

public class FetalHeartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FetalHeartActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131755229;

  private View view2131755224;

  private View view2131755437;

  private View view2131755442;

  private View view2131755444;

  private View view2131755446;

  /**
   * Uses the window's decor view as the root, so every id must be present in the activity's
   * content.
   */
  @UiThread
  public FetalHeartActivity_ViewBinding(FetalHeartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing or its view has the wrong type, so the layout must
   * contain all six ids.
   */
  @UiThread
  public FetalHeartActivity_ViewBinding(final FetalHeartActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // tv_action_right is both a bound field and a click target, so one lookup serves both: cast
    // for the field, kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickRight'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap starts the next screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.tvLastTimeDate = Utils.findRequiredViewAsType(source, R.id.tv_last_time_date, "field 'tvLastTimeDate'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bluetooth, "method 'onClickConnect'");
    view2131755437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_usage_suggestion, "method 'onClickSuggestion'");
    view2131755442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuggestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_usage_help, "method 'onClickHelp'");
    view2131755444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pedia, "method 'onClickPedia'");
    view2131755446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPedia();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalHeartActivity target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity holding views after they are released.
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.tvLastTimeDate = null;
    target.tvLastTime = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755437.setOnClickListener(null);
    view2131755437 = null;
    view2131755442.setOnClickListener(null);
    view2131755442 = null;
    view2131755444.setOnClickListener(null);
    view2131755444 = null;
    view2131755446.setOnClickListener(null);
    view2131755446 = null;
  }
}
