/*
 * Binds FindpasswordActivity's views and back-button click to its fields and clears them in
 * unbind. The two-argument constructor looks up each id in source and fails if a view is missing
 * or has the wrong type; the one-argument form uses the window's decor view.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class FindpasswordActivity_ViewBinding implements Unbinder {
  private FindpasswordActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewLlActionLeft;

  @UiThread
  public FindpasswordActivity_ViewBinding(FindpasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindpasswordActivity_ViewBinding(final FindpasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    target.sjh = Utils.findRequiredViewAsType(source, R.id.sjh, "field 'sjh'", EditText.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    target.yzmhq = Utils.findRequiredViewAsType(source, R.id.yzmhq, "field 'yzmhq'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.savebutton, "field 'saveButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call onClickBack
    // twice.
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
    FindpasswordActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sjh = null;
    target.yzm = null;
    target.yzmhq = null;
    target.saveButton = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
