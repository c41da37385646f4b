/*
 * ButterKnife binder that looks up R.id.ptrlv in the given view on construction, assigns it to the
 * fragment's ptrlv field, and clears that field on unbind.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class FaceMessageFragment_ViewBinding implements Unbinder {
  private FaceMessageFragment target;

  @UiThread
  public FaceMessageFragment_ViewBinding(FaceMessageFragment target, View source) {
    this.target = target;

    // The required lookup throws if the view is missing or has another type.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceMessageFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
  }
}
