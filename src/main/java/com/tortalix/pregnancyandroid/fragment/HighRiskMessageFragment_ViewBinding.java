/*
 * Binds HighRiskMessageFragment's ptrlv field to the R.id.ptrlv view, which must exist and be a
 * PullToRefreshListView or binding throws. unbind clears the field and throws if it is called a
 * second time.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class HighRiskMessageFragment_ViewBinding implements Unbinder {
  private HighRiskMessageFragment target;

  @UiThread
  public HighRiskMessageFragment_ViewBinding(HighRiskMessageFragment target, View source) {
    this.target = target;

    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighRiskMessageFragment target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
  }
}
