/*
 * Binds the fragment's ptrlv field to the PullToRefreshListView with id ptrlv in the given root
 * view, and clears the field on unbind. The constructor throws if that view is missing or of
 * another type. Calling unbind a second time throws IllegalStateException.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class InquiryServiceFragment_ViewBinding implements Unbinder {
  private InquiryServiceFragment target;

  @UiThread
  public InquiryServiceFragment_ViewBinding(InquiryServiceFragment target, View source) {
    this.target = target;

    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
  }
}
