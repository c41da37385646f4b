/*
 * Binds HospitalMessageActivity's back-button layout and title view and sends back clicks to
 * onClickBack; unbind clears them and throws if it is called a second time.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HospitalMessageActivity_ViewBinding implements Unbinder {
  private HospitalMessageActivity target;

  private View backView;

  @UiThread
  public HospitalMessageActivity_ViewBinding(HospitalMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalMessageActivity_ViewBinding(final HospitalMessageActivity target, View source) {
    this.target = target;

    View view;
    // One view serves both as the llActionLeft field and as the click target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClickBack'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalMessageActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the null backView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;

    // Detaching the listener drops the view's reference to the activity, which the click callback
    // holds.
    backView.setOnClickListener(null);
    backView = null;
  }
}
