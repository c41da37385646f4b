/*
 * Binds the fragment's single pull-to-refresh list from its layout and clears it again on unbind.
 * A missing or wrongly typed ptrlv makes the constructor throw, and a second unbind throws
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

public class HospitalMessageFragment_ViewBinding implements Unbinder {
  private HospitalMessageFragment target;

  @UiThread
  public HospitalMessageFragment_ViewBinding(HospitalMessageFragment target, View source) {
    this.target = target;

    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that any later call hits the check above.
    this.target = null;

    target.ptrlv = null;
  }
}
