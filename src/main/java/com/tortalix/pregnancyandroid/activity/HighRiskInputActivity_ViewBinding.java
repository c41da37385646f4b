/*
 * Connects HighRiskInputActivity's annotated fields and handlers to its views. It looks up each
 * view inside a source view, stores it in the target's field, and attaches listeners that forward
 * text changes and clicks to the target's methods. unbind undoes all of this in one call and can
 * succeed only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HighRiskInputActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses the null to detect a second call.
   */
  private HighRiskInputActivity target;

  /**
   * Each view that carries a listener is kept, together with its watcher, so unbind can detach
   * exactly those listeners.
   */
  private View etIdCardNoView;
  private TextWatcher etIdCardNoTextWatcher;
  private View etNameView;
  private TextWatcher etNameTextWatcher;
  private View btnSubmitView;
  private View llActionLeftView;

  @UiThread
  public HighRiskInputActivity_ViewBinding(HighRiskInputActivity target) {
    // Without an explicit source view, lookups run against the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighRiskInputActivity_ViewBinding(final HighRiskInputActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // Utils.findRequiredView fails with the quoted description if the id is absent from the
    // layout, so binding cannot complete without these views.
    view = Utils.findRequiredView(source, R.id.et_id_card_no, "field 'etIdCardNo' and method 'setBtnEnabled'");
    target.etIdCardNo = Utils.castView(view, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
    etIdCardNoView = view;
    etIdCardNoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Forwards from onTextChanged, the phase chosen by the TEXT_CHANGED callback, so
        // setBtnEnabled reads the text after the edit.
        target.setBtnEnabled();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etIdCardNoTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'setBtnEnabled'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameView = view;
    etNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setBtnEnabled();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, which keeps
    // rapid taps from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    llActionLeftView = view;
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
    HighRiskInputActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields stops the activity from holding these views after unbinding.
    target.tvActionTitle = null;
    target.etIdCardNo = null;
    target.etName = null;
    target.btnSubmit = null;

    ((TextView) etIdCardNoView).removeTextChangedListener(etIdCardNoTextWatcher);
    etIdCardNoTextWatcher = null;
    etIdCardNoView = null;
    ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
    etNameTextWatcher = null;
    etNameView = null;
    // Watchers and click listeners are detached from the kept views before each reference is
    // dropped, so later events no longer reach the unbound activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
