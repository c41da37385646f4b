/*
 * Connects InquireHealthCardActivitySecond's annotated fields to views found by ID. Clicks on the
 * back area, the submit button and the get-code control go to its onClick through ButterKnife's
 * debouncing listener. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears the target's fields and those listeners, and may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class InquireHealthCardActivitySecond_ViewBinding implements Unbinder {
  private InquireHealthCardActivitySecond target;

  /**
   * Back-area view, kept so unbind can remove its listener; the next two fields hold the submit
   * button and the get-code control.
   */
  private View view2131755224;

  private View view2131755247;

  private View view2131755568;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  @UiThread
  public InquireHealthCardActivitySecond_ViewBinding(InquireHealthCardActivitySecond target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquireHealthCardActivitySecond_ViewBinding(final InquireHealthCardActivitySecond target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent, and the quoted text names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    view2131755224 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131755247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIdCardNo = Utils.findRequiredViewAsType(source, R.id.tv_id_card_no, "field 'tvIdCardNo'", TextView.class);
    target.tvWomanNameShow = Utils.findRequiredViewAsType(source, R.id.tv_woman_name_show, "field 'tvWomanNameShow'", TextView.class);
    target.tvMobil = Utils.findRequiredViewAsType(source, R.id.tv_mobil, "field 'tvMobil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code_get, "field 'tvVerificationCodeGet' and method 'onClick'");
    target.tvVerificationCodeGet = Utils.castView(view, R.id.tv_verification_code_get, "field 'tvVerificationCodeGet'", TextView.class);
    view2131755568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIdHealthCardNo = Utils.findRequiredViewAsType(source, R.id.tv_id_health_card_no, "field 'tvIdHealthCardNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquireHealthCardActivitySecond target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops referencing its views after unbinding.
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.etVerificationCode = null;
    target.btnSubmit = null;
    target.tvIdCardNo = null;
    target.tvWomanNameShow = null;
    target.tvMobil = null;
    target.tvVerificationCodeGet = null;
    target.tvIdHealthCardNo = null;

    // Removing the listeners drops their references to the target activity.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131755568.setOnClickListener(null);
    view2131755568 = null;
  }
}
