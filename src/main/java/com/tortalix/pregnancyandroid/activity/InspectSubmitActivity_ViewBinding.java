/*
 * Binds InspectSubmitActivity's views to its fields and attaches three debounced click handlers,
 * then undoes it all in unbind. The one-argument constructor starts the lookups from the window's
 * decor view, and the two-argument constructor does the actual work. Each view that gets a
 * listener is also kept in a private field so unbind can detach that listener later. unbind may
 * run only once: it nulls target first, so a second call throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class InspectSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that receives the views; it is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private InspectSubmitActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewTvTime;

  private View viewLlActionLeft;

  private View viewBtnSubmit;

  @UiThread
  public InspectSubmitActivity_ViewBinding(InspectSubmitActivity target) {
    // Lookups start at the decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectSubmitActivity_ViewBinding(final InspectSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvLeftState = Utils.findRequiredViewAsType(source, R.id.tv_left_state, "field 'tvLeftState'", TextView.class);
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // tv_time is both a field and a click target, so it is found once as a plain View and then
    // cast, not looked up twice; ButterKnife's Utils throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClickTime'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    // The debouncing listener ignores further clicks until the first one's reset has run on the
    // main thread, so a quick double tap calls onClickTime only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime(p0);
      }
    });
    // ll_action_left gets no activity field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectSubmitActivity target = this.target;
    // The first unbind set target to null, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not used after the screen is torn
    // down.
    target.tvActionTitle = null;
    target.tvLeftState = null;
    target.tvLeftTime = null;
    target.tvState = null;
    target.tvTime = null;

    // The anonymous listeners capture target, so they are removed from the views as well.
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
