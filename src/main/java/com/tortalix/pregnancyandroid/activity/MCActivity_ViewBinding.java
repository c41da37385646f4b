/*
 * Finds the title, preview action and card stack views in the MCActivity layout and stores them in
 * the activity's fields. It also sends taps on the preview action and the left header area to
 * onClickRight and onClickBack. The tapped views are kept so unbind can remove their listeners and
 * clear the activity's fields, which it allows only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.loopeer.cardstack.CardStackView;
import com.tortalix.pregnancyandroid.R;

public class MCActivity_ViewBinding implements Unbinder {
  private MCActivity target;

  private View viewActionRight;

  private View viewActionLeft;

  @UiThread
  public MCActivity_ViewBinding(MCActivity target) {
    // With no root given, views are searched from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCActivity_ViewBinding(final MCActivity target, View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // The right action view is looked up once and used both as the field and as the click source.
    View view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickRight'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    viewActionRight = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not open the
    // preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.csv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'csv'", CardStackView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewActionLeft = view;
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
    MCActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.csv = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    viewActionRight.setOnClickListener(null);
    viewActionRight = null;
    viewActionLeft.setOnClickListener(null);
    viewActionLeft = null;
  }
}
