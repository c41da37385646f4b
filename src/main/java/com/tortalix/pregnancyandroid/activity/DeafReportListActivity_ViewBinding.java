/*
 * Connects DeafReportListActivity to its layout. It finds the title text and the pull-to-refresh
 * list by id and stores them in the activity's fields. It also makes the ll_action_left view call
 * onClickBack through a debounced listener. unbind, which may run only once, nulls those fields
 * and removes the listener from the saved view.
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

public class DeafReportListActivity_ViewBinding implements Unbinder {
  private DeafReportListActivity target;

  private View view2131755224;

  @UiThread
  public DeafReportListActivity_ViewBinding(DeafReportListActivity target) {
    // Searches the activity's decor view, so the ids can be anywhere in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeafReportListActivity_ViewBinding(final DeafReportListActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    // Kept only so unbind can detach the listener, since no activity field holds this view.
    view2131755224 = view;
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
    DeafReportListActivity target = this.target;
    // target also records whether the binding is live, so a second unbind throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.ptrlv = null;

    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
