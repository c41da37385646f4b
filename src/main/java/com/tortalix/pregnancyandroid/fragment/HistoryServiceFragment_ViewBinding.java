/*
 * Connects HistoryServiceFragment to its inflated layout. The constructor looks up both rows,
 * stores them in the fragment's fields and attaches debounced click listeners that call
 * onClickInquiry and onClickFace. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HistoryServiceFragment_ViewBinding implements Unbinder {
  private HistoryServiceFragment target;

  /**
   * Kept so unbind can still detach the listener after the fragment's own field has been nulled.
   */
  private View pictureConsuitView;

  private View historyServerView;

  @UiThread
  public HistoryServiceFragment_ViewBinding(final HistoryServiceFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the text names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_pictureConsuit, "field 'll_pictureConsuit' and method 'onClickInquiry'");
    target.ll_pictureConsuit = Utils.castView(view, R.id.ll_pictureConsuit, "field 'll_pictureConsuit'", LinearLayout.class);
    pictureConsuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_historyServer, "field 'll_historyServer' and method 'onClickFace'");
    target.ll_historyServer = Utils.castView(view, R.id.ll_historyServer, "field 'll_historyServer'", LinearLayout.class);
    historyServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFace();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryServiceFragment target = this.target;
    // A second unbind lands here, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pictureConsuit = null;
    target.ll_historyServer = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener holds.
    pictureConsuitView.setOnClickListener(null);
    pictureConsuitView = null;
    historyServerView.setOnClickListener(null);
    historyServerView = null;
  }
}
