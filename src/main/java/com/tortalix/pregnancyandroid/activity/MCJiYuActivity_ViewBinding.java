/*
 * Connects the btn view of MCJiYuActivity to onClickBtn through a debouncing listener. No field of
 * the activity is assigned. The view is kept only so unbind can detach its listener.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class MCJiYuActivity_ViewBinding implements Unbinder {
  private MCJiYuActivity target;

  private View viewBtn;

  @UiThread
  public MCJiYuActivity_ViewBinding(MCJiYuActivity target) {
    // With no root given, the button is searched from the window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCJiYuActivity_ViewBinding(final MCJiYuActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.btn, "method 'onClickBtn'");
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
