/*
 * Binds the single pull-to-refresh list of a MonitorFHMessageFragment from the inflated view and
 * nulls it again on unbind. The constructor throws if R.id.ptrlv is missing or has the wrong type.
 * A second unbind throws because target was cleared by the first.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class MonitorFHMessageFragment_ViewBinding implements Unbinder {
  private MonitorFHMessageFragment target;

  @UiThread
  public MonitorFHMessageFragment_ViewBinding(MonitorFHMessageFragment target, View source) {
    this.target = target;

    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorFHMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
  }
}
