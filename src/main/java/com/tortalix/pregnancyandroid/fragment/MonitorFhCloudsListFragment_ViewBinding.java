/*
 * Binds the list and empty view of a MonitorFhCloudsListFragment and routes clicks on btn_go to
 * onClickBtnGo through a debounced listener. unbind nulls both fields and detaches the listener.
 * Because target is cleared first, a second call to unbind throws.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class MonitorFhCloudsListFragment_ViewBinding implements Unbinder {
  private MonitorFhCloudsListFragment target;

  /**
   * The button is not stored on the fragment, so this field is unbind's only handle for removing
   * its listener.
   */
  private View btnGoView;

  @UiThread
  public MonitorFhCloudsListFragment_ViewBinding(final MonitorFhCloudsListFragment target,
      View source) {
    this.target = target;

    View view;
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
    // The view is looked up only for its click handler, and the lookup throws if btn_go is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClickBtnGo'");
    btnGoView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap opens
    // only one screen.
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
    MonitorFhCloudsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
    target.rlEmptyView = null;

    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
