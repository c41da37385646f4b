/*
 * Binds the three TextViews of a TradeHistoryAdapter row to its ViewHolder. The constructor
 * resolves each one by resource ID from the row view. unbind clears them along with the held
 * target, and throws if it is called a second time.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class TradeHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TradeHistoryAdapter.ViewHolder target;

  @UiThread
  public TradeHistoryAdapter$ViewHolder_ViewBinding(TradeHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing ID, or a view there that is not a TextView, raises an exception naming the quoted
    // field, so a mismatch between holder and row layout shows at bind time.
    target.history_list_rq = Utils.findRequiredViewAsType(source, R.id.history_list_rq, "field 'history_list_rq'", TextView.class);
    target.history_list_yt = Utils.findRequiredViewAsType(source, R.id.history_list_yt, "field 'history_list_yt'", TextView.class);
    target.history_list_je = Utils.findRequiredViewAsType(source, R.id.history_list_je, "field 'history_list_je'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_list_rq = null;
    target.history_list_yt = null;
    target.history_list_je = null;
  }
}
