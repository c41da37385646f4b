/*
 * Copies the pull-to-refresh list view from the inflated layout into VisitMessageFragment, and
 * clears it again on unbind.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class VisitMessageFragment_ViewBinding implements Unbinder {
  private VisitMessageFragment target;

  @UiThread
  public VisitMessageFragment_ViewBinding(VisitMessageFragment target, View source) {
    this.target = target;

    // Fails with an exception if R.id.ptrlv is missing or has another type. The quoted field name
    // is used in that message.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitMessageFragment target = this.target;
    // A second unbind is rejected. The target reference is dropped before the view field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
  }
}
