/*
 * Connects a TeamListFragment to three views in its layout and later releases them. The
 * constructor finds each view by id under the given root and stores it in the fragment's field,
 * throwing if a view is missing or has the wrong type. unbind() nulls the same fields.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class TeamListFragment_ViewBinding implements Unbinder {
  private TeamListFragment target;

  @UiThread
  public TeamListFragment_ViewBinding(final TeamListFragment target, View source) {
    this.target = target;

    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind() fail at the check above instead of running
    // twice.
    this.target = null;

    target.pullToRefreshListView = null;
    target.tvTips = null;
    target.vEmpty = null;
  }
}
