/*
 * Binds HospitalActivity's annotated view fields and its back-button click to views found under a
 * source view, and unbind reverses that. The single-argument constructor uses the window's decor
 * view as the source. unbind may run only once: it nulls every bound field and detaches the click
 * listener.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HospitalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private HospitalActivity target;

  private View llActionLeft;

  @UiThread
  public HospitalActivity_ViewBinding(HospitalActivity target) {
    // Looks views up across the whole window, so the IDs must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalActivity_ViewBinding(final HospitalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has another type; the string names the
    // field in that error.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.hospitalselect_dq = Utils.findRequiredViewAsType(source, R.id.hospitalselect_dq, "field 'hospitalselect_dq'", LinearLayout.class);
    target.hospitalselect_yy = Utils.findRequiredViewAsType(source, R.id.hospitalselect_yy, "field 'hospitalselect_yy'", LinearLayout.class);
    target.hospitalselect_dqmc = Utils.findRequiredViewAsType(source, R.id.hospitalselect_dqmc, "field 'hospitalselect_dqmc'", TextView.class);
    target.hospitalselect_yymc = Utils.findRequiredViewAsType(source, R.id.hospitalselect_yymc, "field 'hospitalselect_yymc'", TextView.class);
    target.hospitalselect_qd_btn = Utils.findRequiredViewAsType(source, R.id.hospitalselect_qd_btn, "field 'hospitalselect_qd_btn'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    llActionLeft = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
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
    HospitalActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.hospitalselect_dq = null;
    target.hospitalselect_yy = null;
    target.hospitalselect_dqmc = null;
    target.hospitalselect_yymc = null;
    target.hospitalselect_qd_btn = null;

    // Removing the listener drops the reference the anonymous listener holds to target.
    llActionLeft.setOnClickListener(null);
    llActionLeft = null;
  }
}
