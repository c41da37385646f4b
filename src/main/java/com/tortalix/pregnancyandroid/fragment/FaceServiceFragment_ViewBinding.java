/*
 * ButterKnife binder that assigns the PullToRefreshListView found under R.id.ptrlv to the
 * fragment's pullToRefreshListView field and clears that field on unbind.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class FaceServiceFragment_ViewBinding implements Unbinder {
  private FaceServiceFragment target;

  @UiThread
  public FaceServiceFragment_ViewBinding(FaceServiceFragment target, View source) {
    this.target = target;

    // The required lookup throws if the view is missing or has another type.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceServiceFragment target = this.target;
    // target is nulled on the first call, so the bindings can be cleared only once and a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
  }
}
