/*
 * Binds five MemberSaveActivity fields (title, gender and the three input boxes) and attaches
 * three debounced click handlers: gender, back and submit. The gender text is both a field and a
 * click target, so it is looked up once and then cast. unbind clears the fields and listeners and
 * throws if it is called twice.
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

public class MemberSaveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared.
   */
  private MemberSaveActivity target;

  /**
   * This field and the two below are kept only so unbind can remove their listeners.
   */
  private View viewTvGender;

  private View viewLlActionLeft;

  private View viewTvSubmit;

  @UiThread
  public MemberSaveActivity_ViewBinding(MemberSaveActivity target) {
    // Lookups start at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberSaveActivity_ViewBinding(final MemberSaveActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // Found once as a View, then cast, so the same view serves as both the tvGender field and the
    // onClickGender source.
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onClickGender'");
    target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
    viewTvGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickGender receives the tapped view, unlike the back and submit handlers, which take
        // no arguments.
        target.onClickGender(p0);
      }
    });
    // The three input fields are plain bindings with no listeners, so unbind only nulls them.
    target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The back control gets no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Submit is bound only to onClickSubmit; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickSubmit'");
    viewTvSubmit = view;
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
    MemberSaveActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvGender = null;
    target.etIdCardNo = null;
    target.etMobileNo = null;
    target.etName = null;

    // The listeners capture target, so each one is detached before its stored view is dropped.
    viewTvGender.setOnClickListener(null);
    viewTvGender = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
