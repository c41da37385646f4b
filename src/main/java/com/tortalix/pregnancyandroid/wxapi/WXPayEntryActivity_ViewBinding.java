/*
 * Connects WXPayEntryActivity's annotated view fields and click methods to the views found under a
 * root view, and undoes this in unbind. Click listeners are ButterKnife
 * DebouncingOnClickListeners, which drop a click that follows another too quickly. Each view that
 * gets a listener is also kept in a field, so that unbind can remove the listener. unbind may run
 * only once per binding.
 */
package com.tortalix.pregnancyandroid.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View view2131755715;

  private View view2131755714;

  private View view2131755224;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // Uses the window's decor view as the root, so the search covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type; the description string names the field
    // in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and its click method.
    view = Utils.findRequiredView(source, R.id.rl_coin_buy, "field 'rlCoinBuy' and method 'onClickBuy'");
    target.rlCoinBuy = Utils.castView(view, R.id.rl_coin_buy, "field 'rlCoinBuy'", RelativeLayout.class);
    view2131755715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trade_history, "field 'rlTradeHistory' and method 'onClickHistory'");
    target.rlTradeHistory = Utils.castView(view, R.id.rl_trade_history, "field 'rlTradeHistory'", RelativeLayout.class);
    view2131755714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
    target.tvCoinBalance = Utils.findRequiredViewAsType(source, R.id.tv_coin_balance, "field 'tvCoinBalance'", TextView.class);
    // ll_action_left has a click method but no field, so the view is kept only so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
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
    WXPayEntryActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlCoinBuy = null;
    target.rlTradeHistory = null;
    target.tvCoinBalance = null;

    // Removing the listeners drops the anonymous classes that hold the activity as target.
    view2131755715.setOnClickListener(null);
    view2131755715 = null;
    view2131755714.setOnClickListener(null);
    view2131755714 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
