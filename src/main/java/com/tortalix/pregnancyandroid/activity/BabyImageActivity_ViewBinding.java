/*
 * Wires BabyImageActivity's annotated fields and its back-button click to views in a layout. The
 * constructor looks up each bound id in the source view, assigns it to the activity and attaches a
 * click listener that calls onClickBack. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class BabyImageActivity_ViewBinding implements Unbinder {
  private BabyImageActivity target;

  private View llActionLeftView;

  @UiThread
  public BabyImageActivity_ViewBinding(BabyImageActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyImageActivity_ViewBinding(final BabyImageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.btn_bc = Utils.findRequiredViewAsType(source, R.id.video_btn_bc, "field 'btn_bc'", Button.class);
    target.btn_mx = Utils.findRequiredViewAsType(source, R.id.video_btn_mx, "field 'btn_mx'", Button.class);
    target.btn_cc = Utils.findRequiredViewAsType(source, R.id.video_btn_cc, "field 'btn_cc'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.move_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    llActionLeftView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap triggers
    // onClickBack once.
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
    BabyImageActivity target = this.target;
    // A second call throws. target is cleared first, so the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.btn_bc = null;
    target.btn_mx = null;
    target.btn_cc = null;
    target.viewPager = null;

    // Detaches the listener so the view no longer holds a reference to the activity.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
