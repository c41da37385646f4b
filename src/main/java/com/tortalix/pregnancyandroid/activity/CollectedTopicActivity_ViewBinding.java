/*
 * Connects CollectedTopicActivity's annotated fields and click handlers to its views. The
 * constructor finds each required view in the source, assigns it to the activity, and attaches
 * debounced click listeners that forward to onClick or onClickBtnGo. unbind clears those fields
 * and listeners and can run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class CollectedTopicActivity_ViewBinding implements Unbinder {
  private CollectedTopicActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners, including those that
   * have no field in the activity.
   */
  private View ivActionRightView;
  private View llActionLeftView;
  private View btnGoView;

  @UiThread
  public CollectedTopicActivity_ViewBinding(CollectedTopicActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectedTopicActivity_ViewBinding(final CollectedTopicActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // This view is both an activity field and a click target, so it is found once, then cast and
    // stored in both places.
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClick'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    ivActionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
    // ll_action_left has no field in the activity; it is bound only to route its clicks to
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    llActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClickBtnGo'");
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnGo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedTopicActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.ivActionRight = null;
    target.ptrlv = null;
    target.rlEmptyView = null;

    ivActionRightView.setOnClickListener(null);
    ivActionRightView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
