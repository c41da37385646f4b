/*
 * Binds the PullToRefreshListView with id ptrlv from the inflated view into
 * ScreenMessageFragment.ptrlv, and clears that field again on unbind.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class ScreenMessageFragment_ViewBinding implements Unbinder {
  private ScreenMessageFragment target;

  @UiThread
  public ScreenMessageFragment_ViewBinding(ScreenMessageFragment target, View source) {
    this.target = target;

    // Throws with a message naming field 'ptrlv' if the layout has no such id or the view is not a
    // PullToRefreshListView.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenMessageFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
  }
}
