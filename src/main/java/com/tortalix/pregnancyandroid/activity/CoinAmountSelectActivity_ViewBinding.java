/*
 * Binds CoinAmountSelectActivity's title and list fields to views in its layout and routes taps on
 * the back row to onClickBack. unbind() clears the fields and the listener and may be called only
 * once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class CoinAmountSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A second unbind() detects this and throws.
   */
  private CoinAmountSelectActivity target;

  private View llActionLeftView;

  @UiThread
  public CoinAmountSelectActivity_ViewBinding(CoinAmountSelectActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinAmountSelectActivity_ViewBinding(final CoinAmountSelectActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.bug_coin_lv = Utils.findRequiredViewAsType(source, R.id.bug_coin_lv, "field 'bug_coin_lv'", ListView.class);
    // Looked up only to attach the back listener. It fails if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    llActionLeftView = view;
    // The debouncing listener drops a tap that follows another too quickly, so onClickBack is not
    // called twice for a double tap.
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
    CoinAmountSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.bug_coin_lv = null;

    // Detaching the listener removes the view's reference back to the activity.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
