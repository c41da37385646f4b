/*
 * Binds the ptrlv field of CommunityCommentMessageFragment to the R.id.ptrlv view in the given
 * root and clears it on unbind.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class CommunityCommentMessageFragment_ViewBinding implements Unbinder {
  private CommunityCommentMessageFragment target;

  @UiThread
  public CommunityCommentMessageFragment_ViewBinding(CommunityCommentMessageFragment target,
      View source) {
    this.target = target;

    // This binding is required, so a layout lacking this id or holding another view type fails at
    // bind time.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCommentMessageFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
  }
}
