/*
 * Wires LoginActivity to its layout. The constructor finds each required view under a root and
 * assigns the activity's view fields. It puts a text watcher on the phone box and click listeners
 * on six views, each calling the matching activity method, and keeps every listened-to view in a
 * field. unbind reverses this by nulling the activity's fields and detaching every listener, and
 * it may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.widget.EditTextWithDelete;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind, which also uses it as the check against a second unbind.
   */
  private LoginActivity target;

  private View usernameView;
  /**
   * The same watcher object is kept so that unbind can remove exactly this instance from the phone
   * box.
   */
  private TextWatcher usernameTextWatcher;
  private View tvFixView;
  /**
   * Views bound only for clicks have no field in the activity, so they are stored here for unbind
   * to clear.
   */
  private View backView;
  private View loginButtonView;
  private View registerView;
  private View findPasswordView;
  private View eyeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.username, "field 'etusername' and method 'onTextChanged'");
    target.etusername = Utils.castView(view, R.id.username, "field 'etusername'", EditTextWithDelete.class);
    usernameView = view;
    // Only onTextChanged is forwarded, matching the TEXT_CHANGED callback. The watcher also fires
    // on programmatic setText, which is why LoginActivity fills the username before the password.
    usernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    target.etpassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etpassword'", EditTextWithDelete.class);
    target.ivActionLeft = Utils.findRequiredViewAsType(source, R.id.iv_action_left, "field 'ivActionLeft'", ImageView.class);
    target.imEye = Utils.findRequiredViewAsType(source, R.id.im_eye, "field 'imEye'", ImageView.class);
    // tv_fix is looked up as required even while hidden, because a view with GONE visibility is
    // still part of the layout.
    view = Utils.findRequiredView(source, R.id.tv_fix, "field 'tvFix' and method 'onClickTvFix'");
    target.tvFix = Utils.castView(view, R.id.tv_fix, "field 'tvFix'", TextView.class);
    tvFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvFix();
      }
    });
    // The back area is looked up only for its click and has no activity field.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onClickLogin'");
    loginButtonView = view;
    // DebouncingOnClickListener filters out repeat clicks that come in quick succession, so a fast
    // double tap reaches onClickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onClickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.findpw, "method 'onClickFindPassword'");
    findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindPassword();
      }
    });
    // rel_eye takes the click, while the icon im_eye is bound on its own as a field.
    view = Utils.findRequiredView(source, R.id.rel_eye, "method 'onClick'");
    eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, so a repeat call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.etusername = null;
    target.etpassword = null;
    target.ivActionLeft = null;
    target.imEye = null;
    target.tvFix = null;

    ((TextView) usernameView).removeTextChangedListener(usernameTextWatcher);
    usernameTextWatcher = null;
    usernameView = null;

    // Each stored view has its listener removed, so none keeps a callback into the activity.
    tvFixView.setOnClickListener(null);
    tvFixView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    eyeView.setOnClickListener(null);
    eyeView = null;
  }
}
