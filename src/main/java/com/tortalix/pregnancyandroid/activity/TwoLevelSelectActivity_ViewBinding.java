/*
 * Binds TwoLevelSelectActivity's action-bar, title, list and current-city views into its fields
 * and routes clicks on tv_action_left to its onClick(View). unbind reverses this once: it nulls
 * those fields and detaches the listener, and a second call throws.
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

public class TwoLevelSelectActivity_ViewBinding implements Unbinder {
  private TwoLevelSelectActivity target;

  /**
   * Kept only so unbind can remove the listener, since no activity field holds this view.
   */
  private View tvActionLeftView;

  @UiThread
  public TwoLevelSelectActivity_ViewBinding(TwoLevelSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwoLevelSelectActivity_ViewBinding(final TwoLevelSelectActivity target, View source) {
    this.target = target;

    View view;
    target.llActionLeft = Utils.findRequiredViewAsType(source, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ExpandableListView.class);
    target.rlCurrentCity = Utils.findRequiredViewAsType(source, R.id.rl_current_city, "field 'rlCurrentCity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_action_left, "method 'onClick'");
    tvActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClick switches on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoLevelSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.mListView = null;
    target.rlCurrentCity = null;

    // Removing the listener drops the reference it holds to the activity.
    tvActionLeftView.setOnClickListener(null);
    tvActionLeftView = null;
  }
}
