/*
 * Connects FetalHeartHistoryActivity's title TextViews, tab list and click handlers to views found
 * by id. Both tab views share one handler, and each is passed the clicked view so onClickTab can
 * tell them apart. Each click target is kept in a field so unbind can detach it. unbind can run
 * once, and clears the activity's fields and its own.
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

/**
 * Binds one activity instance and can't be used again after unbind.
 */
public class FetalHeartHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind; a later unbind call then throws.
   */
  private FetalHeartHistoryActivity target;

  /**
   * Right-action view, kept only to remove its listener in unbind.
   */
  private View view2131755228;

  private View view2131755224;

  private View view2131755452;

  private View view2131755453;

  @UiThread
  public FetalHeartHistoryActivity_ViewBinding(FetalHeartHistoryActivity target) {
    // Resolves ids from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalHeartHistoryActivity_ViewBinding(final FetalHeartHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not a TextView.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_right, "method 'onClickRight'");
    view2131755228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local, "method 'onClickTab'");
    view2131755452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, which onClickTab matches against tabs by reference to
        // find the index.
        target.onClickTab(p0);
      }
    });
    // The cloud tab uses the same handler; only the view passed in differs.
    view = Utils.findRequiredView(source, R.id.tv_clouds, "method 'onClickTab'");
    view2131755453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // List order is local then cloud, which must match the fragments array in the activity. These
    // are the same views as the click targets above.
    target.tabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_clouds, "field 'tabs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalHeartHistoryActivity target = this.target;
    // Unbinding twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    // Clearing the tab list drops the activity's references to the tab views.
    target.tabs = null;

    // Listeners are removed before the references are dropped, so released views no longer call
    // into the activity.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755228.setOnClickListener(null);
    view2131755228 = null;
    view2131755452.setOnClickListener(null);
    view2131755452 = null;
    view2131755453.setOnClickListener(null);
    view2131755453 = null;
  }
}
