/*
 * Connects the buy-coin screen's views to its activity: the constructor looks up each required
 * view by id, stores the typed ones in the activity's fields, and gives five views click listeners
 * that call the activity's handler methods. The clickable views are also kept here so that unbind
 * can later clear every listener and field. unbind works only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class BuyCoinActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null and uses that null to refuse a second call.
   */
  private BuyCoinActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them. Only rl_buy also fills an
   * activity field; the other four exist only here.
   */
  private View rlBuyView;
  private View llActionLeftView;
  private View rlSelectAmountView;
  private View rlAlipayView;
  private View rlWxpayView;

  /**
   * Looks up every id in the window's decor view, so the activity's layout must already be set or
   * the lookups fail.
   */
  @UiThread
  public BuyCoinActivity_ViewBinding(BuyCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCoinActivity_ViewBinding(BuyCoinActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or has the wrong type; the quoted text names
    // the member in that message.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    View view;
    // rl_buy is both stored as a RelativeLayout and made clickable, so it is found once, cast, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.rl_buy, "field 'rlBuy' and method 'onClickBuy'");
    target.rlBuy = Utils.castView(view, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    rlBuyView = view;
    // The debouncing listener drops clicks that come in right after one it has just passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivWxpay = Utils.findRequiredViewAsType(source, R.id.iv_wxpay, "field 'ivWxpay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    llActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_amount, "method 'onClickSelectAmount'");
    rlSelectAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClickAlipay'");
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'onClickWxpay'");
    rlWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWxpay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCoinActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw here instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.rlBuy = null;
    target.tvAmount = null;
    target.tvMoney = null;
    target.ivAlipay = null;
    target.ivWxpay = null;

    // The listeners are removed as well as the references, so the views no longer hold callbacks
    // into the activity.
    rlBuyView.setOnClickListener(null);
    rlBuyView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    rlSelectAmountView.setOnClickListener(null);
    rlSelectAmountView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rlWxpayView.setOnClickListener(null);
    rlWxpayView = null;
  }
}
