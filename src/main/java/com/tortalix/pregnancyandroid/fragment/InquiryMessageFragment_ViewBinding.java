/*
 * Binds the fragment's one pull-to-refresh list and nulls it on unbind. The constructor throws if
 * ptrlv is absent or not a PullToRefreshListView, and calling unbind twice throws
 * IllegalStateException.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class InquiryMessageFragment_ViewBinding implements Unbinder {
  private InquiryMessageFragment target;

  @UiThread
  public InquiryMessageFragment_ViewBinding(InquiryMessageFragment target, View source) {
    this.target = target;

    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means any repeat call fails at the check above.
    this.target = null;

    target.ptrlv = null;
  }
}
