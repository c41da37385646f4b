/*
 * Connects HealthCardApplyActivity to its layout. The constructor looks up each annotated view
 * under the given root, stores it in the activity's fields, and attaches click listeners to
 * submit, the code label and the back area, all forwarding to onClickBack. The three clickable
 * views are kept in fields so unbind can detach their listeners. Unbind clears every reference and
 * may run only once.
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

public class HealthCardApplyActivity_ViewBinding implements Unbinder {

  private HealthCardApplyActivity    target;
  private          View view2131755247;
  private          View view2131755568;
  private          View view2131755224;

  @UiThread
  public HealthCardApplyActivity_ViewBinding(HealthCardApplyActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCardApplyActivity_ViewBinding(
      final HealthCardApplyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent from the
    // layout.
    target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickBack'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131755247 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvActionRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code_get, "field 'tvVerificationCodeGet' and method 'onClickBack'");
    target.tvVerificationCodeGet = Utils.castView(view, R.id.tv_verification_code_get, "field 'tvVerificationCodeGet'", TextView.class);
    view2131755568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // The back area is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCardApplyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIdCardNo = null;
    target.btnSubmit = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.etMobileNo = null;
    target.tvVerificationCodeGet = null;
    target.etVerificationCode = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131755568.setOnClickListener(null);
    view2131755568 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
