/*
 * Binds only a click handler for verificationCodeActivity. The back area found in the source view
 * calls onClickBack through a debounced listener. No fields are filled, so unbind just drops the
 * listener and the stored view.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class verificationCodeActivity_ViewBinding implements Unbinder {
  private verificationCodeActivity target;

  private View view2131755224;

  @UiThread
  public verificationCodeActivity_ViewBinding(verificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public verificationCodeActivity_ViewBinding(final verificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // The view is required here only for the method binding; a missing id throws with this
    // description.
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
    verificationCodeActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Clearing the listener keeps the view from calling back into the unbound activity.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
