/*
 * Connects HistoryInquiryServiceActivity to its layout. The constructors fill the title,
 * empty-state layout and list fields by id. They also attach debounced click listeners that call
 * onClickBack for ll_action_left and onClickBtnGo for btn_go. unbind clears those fields and
 * listeners and may run only once per binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class HistoryInquiryServiceActivity_ViewBinding implements Unbinder {
  private HistoryInquiryServiceActivity target;

  /**
   * Back view kept so unbind can detach its listener.
   */
  private View view2131755224;

  /**
   * btn_go view, kept for the same reason.
   */
  private View view2131755347;

  @UiThread
  public HistoryInquiryServiceActivity_ViewBinding(HistoryInquiryServiceActivity target) {
    // The decor view serves as the search root, covering the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryInquiryServiceActivity_ViewBinding(final HistoryInquiryServiceActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // Fails with a message naming continer if the layout lacks rl_empty_view or that view is not a
    // RelativeLayout.
    target.continer = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'continer'", RelativeLayout.class);
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClickBtnGo'");
    view2131755347 = view;
    // Debounced, so a quick double tap starts DoctorTabActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnGo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryInquiryServiceActivity target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.continer = null;
    target.ptrlv = null;

    // Both listeners capture target, so they are removed to stop the views holding the activity
    // after unbinding.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755347.setOnClickListener(null);
    view2131755347 = null;
  }
}
