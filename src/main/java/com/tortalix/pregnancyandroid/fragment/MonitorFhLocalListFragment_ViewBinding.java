/*
 * Binds the fragment's list, empty view and start button to their layout views. The list's item
 * clicks are wired to onItemClick and the button to onClickBtnGo, and unbind undoes all of it and
 * may run only once.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tortalix.pregnancyandroid.R;

public class MonitorFhLocalListFragment_ViewBinding implements Unbinder {
  private MonitorFhLocalListFragment target;

  private View lvView;
  private View btnGoView;

  @UiThread
  public MonitorFhLocalListFragment_ViewBinding(final MonitorFhLocalListFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClick'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", SwipeMenuListView.class);
    lvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClickBtnGo'");
    btnGoView = view;
    // Butterknife's debouncing listener ignores clicks that arrive in quick succession, so a burst
    // of taps starts the activity only once.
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
    MonitorFhLocalListFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.rlEmptyView = null;

    ((AdapterView<?>) lvView).setOnItemClickListener(null);
    lvView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
