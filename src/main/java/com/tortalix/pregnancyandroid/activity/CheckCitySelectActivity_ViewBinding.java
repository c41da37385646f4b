/*
 * Binds CheckCitySelectActivity's fields to views in its layout and routes taps on the back row
 * and the current-city row to its onClick. The constructor fills every field and keeps the two
 * clickable views. unbind() clears the fields, detaches both listeners, and can run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class CheckCitySelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A second unbind() detects this and throws.
   */
  private CheckCitySelectActivity target;

  /**
   * Kept so unbind() can detach the click listener from this view.
   */
  private View llActionLeftView;
  private View rlCurrentCityView;

  @UiThread
  public CheckCitySelectActivity_ViewBinding(CheckCitySelectActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCitySelectActivity_ViewBinding(final CheckCitySelectActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvActionLeft'", TextView.class);
    // Fails, with this description in the message, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    llActionLeftView = view;
    // The debouncing listener drops a tap that follows another too quickly, so rapid taps do not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_current_city, "field 'rlCurrentCity' and method 'onClick'");
    target.rlCurrentCity = Utils.castView(view, R.id.rl_current_city, "field 'rlCurrentCity'", RelativeLayout.class);
    rlCurrentCityView = view;
    // Same routing as the back row. onClick tells the two rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCitySelectActivity target = this.target;
    // Guards against clearing twice, which would also dereference the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionLeft = null;
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvCurrentCity = null;
    target.rlCurrentCity = null;
    target.mListView = null;

    // Detaching the listeners removes the views' references back to the activity through the
    // anonymous classes.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    rlCurrentCityView.setOnClickListener(null);
    rlCurrentCityView = null;
  }
}
