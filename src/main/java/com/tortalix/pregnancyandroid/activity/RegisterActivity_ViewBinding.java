/*
 * Binds the registration screen's views to RegisterActivity's fields and routes their clicks to
 * its handler methods. The constructor looks up every view by id, stores each clickable one in a
 * private field and attaches a debounced listener to it. unbind reverses this by nulling the
 * activity's fields and detaching each listener. The layout must already be set when the binding
 * is built, and unbind may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; that null is how a second unbind is
   * detected.
   */
  private RegisterActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the activity gets its
   * own typed references through its fields.
   */
  private View viewEtVerificationCodeGet;

  private View viewTvXieyi;

  private View viewSavebutton;

  private View viewTvYinsi;

  private View viewLlActionLeft;

  private View viewRelCheck;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit root, the window's decor view is searched, so any id in the activity's
    // content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing or the view has another type, so a layout change fails when the screen is bound
    // rather than later as a null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerifyCode'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    // The verification-code view is both a field and a click target, so it is found once as a
    // plain View, cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.et_verification_code_get, "field 'tvGetVerifyCode' and method 'onClickGetCode'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.et_verification_code_get, "field 'tvGetVerifyCode'", TextView.class);
    viewEtVerificationCodeGet = view;
    // The debouncing listener shares one enabled flag with all such listeners and turns it back on
    // in a later main-thread pass, so a second tap in that window is dropped and onClickGetCode
    // runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCode();
      }
    });
    // The agreement text, the privacy text and rel_check below all call the same onClick with the
    // clicked view, so the activity must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    viewTvXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.savebutton, "field 'saveButton' and method 'onClickSubmit'");
    target.saveButton = Utils.castView(view, R.id.savebutton, "field 'saveButton'", Button.class);
    viewSavebutton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'tv_yinsi' and method 'onClick'");
    target.tv_yinsi = Utils.castView(view, R.id.tv_yinsi, "field 'tv_yinsi'", TextView.class);
    viewTvYinsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check image gets no listener of its own; only rel_check below has one.
    target.imCheck = Utils.findRequiredViewAsType(source, R.id.im_check, "field 'imCheck'", ImageView.class);
    // The back area has no activity field, only a handler, so only the listener holder keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_check, "method 'onClick'");
    viewRelCheck = view;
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
    RegisterActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing; clearing target
    // right after the check marks the binding cleared before any other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding on to the destroyed view tree.
    target.tvTitle = null;
    target.etMobile = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.etVerifyCode = null;
    target.etNickname = null;
    target.tvGetVerifyCode = null;
    target.tvXieyi = null;
    target.saveButton = null;
    target.tv_yinsi = null;
    target.imCheck = null;

    // Each anonymous listener captured target, so detaching them removes the path from these views
    // back to the activity.
    viewEtVerificationCodeGet.setOnClickListener(null);
    viewEtVerificationCodeGet = null;
    viewTvXieyi.setOnClickListener(null);
    viewTvXieyi = null;
    viewSavebutton.setOnClickListener(null);
    viewSavebutton = null;
    viewTvYinsi.setOnClickListener(null);
    viewTvYinsi = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewRelCheck.setOnClickListener(null);
    viewRelCheck = null;
  }
}
