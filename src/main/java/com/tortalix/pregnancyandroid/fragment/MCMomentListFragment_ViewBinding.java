/*
 * Binds the single pull-to-refresh list of an MCMomentListFragment from the inflated view and
 * nulls it again on unbind. The constructor throws if R.id.ptrlv is missing or has another type. A
 * second unbind throws because target has already been cleared.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class MCMomentListFragment_ViewBinding implements Unbinder {
  private MCMomentListFragment target;

  @UiThread
  public MCMomentListFragment_ViewBinding(MCMomentListFragment target, View source) {
    this.target = target;

    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCMomentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
  }
}
