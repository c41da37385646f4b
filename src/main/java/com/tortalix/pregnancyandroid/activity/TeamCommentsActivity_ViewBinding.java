/*
 * Binds TeamCommentsActivity's pull-to-refresh list, title text and empty-state text into its
 * fields, and makes ll_action_left call onClickBack through a debounced listener. unbind nulls the
 * three fields, detaches that listener and throws if it is called a second time.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class TeamCommentsActivity_ViewBinding implements Unbinder {
  private TeamCommentsActivity target;

  private View viewLlActionLeft;

  @UiThread
  public TeamCommentsActivity_ViewBinding(TeamCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamCommentsActivity_ViewBinding(final TeamCommentsActivity target, View source) {
    this.target = target;

    View view;
    // The ptrlv id must resolve to a PullToRefreshListView; any other view type there makes the
    // lookup throw with the quoted field name.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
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
    TeamCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
    target.tvActionTitle = null;
    // tvEmpty is cleared along with the other fields so no view of the destroyed layout stays
    // reachable from the activity.
    target.tvEmpty = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
