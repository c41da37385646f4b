/*
 * Binds SearchELJYReportActivity's six view fields and wires three click targets, the code-request
 * view, the submit button and the back area, each to a handler on the activity that takes no
 * arguments. Each clicked view is kept in a field of this object so unbind can remove its
 * listener. unbind nulls the activity's fields, clears the target and throws if it is called
 * twice.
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

public class SearchELJYReportActivity_ViewBinding implements Unbinder {
  private SearchELJYReportActivity target;

  /**
   * Holds the code-request view so unbind can detach its listener.
   */
  private View view2131755568;

  /**
   * Holds the submit button so unbind can detach its listener.
   */
  private View view2131755247;

  /**
   * Holds the back area so unbind can detach its listener.
   */
  private View view2131755224;

  /**
   * Uses the decor view as the lookup root, so the layout must already be attached.
   */
  @UiThread
  public SearchELJYReportActivity_ViewBinding(SearchELJYReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchELJYReportActivity_ViewBinding(final SearchELJYReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    // One lookup serves both the field and the listener, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.tv_verification_code_get, "field 'tvVerificationCodeGet' and method 'onClickGetVerificationCode'");
    target.tvVerificationCodeGet = Utils.castView(view, R.id.tv_verification_code_get, "field 'tvVerificationCodeGet'", TextView.class);
    view2131755568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetVerificationCode();
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131755247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // The activity has no field for the back area, so it is looked up only to attach the listener,
    // and the description names just the method.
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
    SearchELJYReportActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here before any listener
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.etIdCardNo = null;
    target.etMobileNo = null;
    target.tvVerificationCodeGet = null;
    target.etVerificationCode = null;
    target.btnSubmit = null;

    view2131755568.setOnClickListener(null);
    view2131755568 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
