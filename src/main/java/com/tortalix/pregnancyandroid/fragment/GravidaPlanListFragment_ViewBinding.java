/*
 * Binds the pull-to-refresh list and frame layout of a GravidaPlanListFragment from source, using
 * the same ids as the diary list binding, and nulls both on unbind.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class GravidaPlanListFragment_ViewBinding implements Unbinder {
  private GravidaPlanListFragment target;

  @UiThread
  public GravidaPlanListFragment_ViewBinding(final GravidaPlanListFragment target, View source) {
    this.target = target;

    // Both lookups throw when the id is absent or holds another view type.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GravidaPlanListFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
    target.fl = null;
  }
}
