/*
 * Connects HistoryTradeActivity to its layout. The constructors fill the title, left-label and
 * list fields by id and make ll_action_left call onClickBack through a debounced listener. unbind
 * clears those fields and the listener, and throws if called twice.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class HistoryTradeActivity_ViewBinding implements Unbinder {
  private HistoryTradeActivity target;

  /**
   * Kept so unbind can detach the back view's listener, which holds the activity.
   */
  private View view2131755224;

  @UiThread
  public HistoryTradeActivity_ViewBinding(HistoryTradeActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryTradeActivity_ViewBinding(final HistoryTradeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    // Requires tv_action_left to exist as a TextView; otherwise it fails with a message naming
    // tvLeft.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvLeft'", TextView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    // Debounced, so rapid taps call onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;
    target.pullToRefreshListView = null;

    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
