/*
 * Binds BuildInfoActivity's views and clicks in the ButterKnife manner. The constructor looks up
 * each required view in the source view, assigns the matching activity fields, and puts debouncing
 * listeners on four views that forward to target.onClick. unbind nulls those fields, removes the
 * listeners, and may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class BuildInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind uses that to detect a second call.
   */
  private BuildInfoActivity target;

  /**
   * These four click sources are kept only so that unbind can remove their listeners.
   */
  private View tvActionRightView;
  private View rlBuildDateView;
  private View llActionLeftView;
  private View rlInsuranceTypeView;

  @UiThread
  public BuildInfoActivity_ViewBinding(BuildInfoActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildInfoActivity_ViewBinding(final BuildInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is missing or the view has
    // another type.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // tv_action_right is both a bound field and a click source, so the view is found first and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    tvActionRightView = view;
    // Through the debouncing listener, a repeat tap that arrives before it re-enables is ignored
    // and does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBuildInstitution = Utils.findRequiredViewAsType(source, R.id.et_build_institution, "field 'etBuildInstitution'", EditText.class);
    target.tvBuildDate = Utils.findRequiredViewAsType(source, R.id.tv_build_date, "field 'tvBuildDate'", TextView.class);
    target.etDoctorMobile = Utils.findRequiredViewAsType(source, R.id.et_doctor_mobile, "field 'etDoctorMobile'", EditText.class);
    target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'etHospital'", EditText.class);
    target.etAfterPregAddress = Utils.findRequiredViewAsType(source, R.id.et_after_preg_address, "field 'etAfterPregAddress'", EditText.class);
    target.etAfterPregMobile = Utils.findRequiredViewAsType(source, R.id.et_after_preg_mobile, "field 'etAfterPregMobile'", EditText.class);
    target.tvInsuranceType = Utils.findRequiredViewAsType(source, R.id.tv_insurance_type, "field 'tvInsuranceType'", TextView.class);
    // These rows are bound only for clicks, so no activity field holds them.
    view = Utils.findRequiredView(source, R.id.rl_build_date, "method 'onClick'");
    rlBuildDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    llActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_insurance_type, "method 'onClick'");
    rlInsuranceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildInfoActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.etBuildInstitution = null;
    target.tvBuildDate = null;
    target.etDoctorMobile = null;
    target.etHospital = null;
    target.etAfterPregAddress = null;
    target.etAfterPregMobile = null;
    target.tvInsuranceType = null;

    // Removing the listeners drops their references to the old target.
    tvActionRightView.setOnClickListener(null);
    tvActionRightView = null;
    rlBuildDateView.setOnClickListener(null);
    rlBuildDateView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    rlInsuranceTypeView.setOnClickListener(null);
    rlInsuranceTypeView = null;
  }
}
