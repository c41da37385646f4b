/*
 * Finds the title, right action and list views for MCMomentDetailActivity and stores them in its
 * fields. It sends taps on the right action to onClickEdit and taps on the left header area to
 * onClickBack. Both tapped views are kept so unbind can clear the listeners. unbind also clears
 * the three fields and throws if it is called again.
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

public class MCMomentDetailActivity_ViewBinding implements Unbinder {
  private MCMomentDetailActivity target;

  private View viewActionRight;

  private View viewActionLeft;

  @UiThread
  public MCMomentDetailActivity_ViewBinding(MCMomentDetailActivity target) {
    // Uses the window decor view as the search root when none is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCMomentDetailActivity_ViewBinding(final MCMomentDetailActivity target, View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // The right action is found once and serves as both the tvActionRight field and the
    // onClickEdit trigger.
    View view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickEdit'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    viewActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // The local view variable is reused for the back area, which needs no field on the activity.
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
    MCMomentDetailActivity target = this.target;
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.lv = null;

    // Clearing the listeners drops the references that the click handlers hold to the activity.
    viewActionRight.setOnClickListener(null);
    viewActionRight = null;
    viewActionLeft.setOnClickListener(null);
    viewActionLeft = null;
  }
}
