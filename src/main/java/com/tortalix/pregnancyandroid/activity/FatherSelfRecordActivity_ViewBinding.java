/*
 * Binds FatherSelfRecordActivity's views and listeners in the style ButterKnife uses: the
 * constructor looks up each view, stores it in the activity's fields, and attaches click listeners
 * that call onClick and text watchers that call onTextChanged. unbind reverses every step,
 * clearing the fields and detaching each listener, and may run only once per binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class FatherSelfRecordActivity_ViewBinding implements Unbinder {
  private FatherSelfRecordActivity target;

  /**
   * Each listened-to view and its watcher is kept here only so unbind can detach the same listener
   * later.
   */
  private View view2131755704;
  private TextWatcher view2131755704TextWatcher;
  private View view2131755706;
  private TextWatcher view2131755706TextWatcher;
  private View view2131755229;
  private View view2131755708;
  private View view2131755224;

  @UiThread
  public FatherSelfRecordActivity_ViewBinding(FatherSelfRecordActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatherSelfRecordActivity_ViewBinding(final FatherSelfRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the required lookups fail during binding rather than
    // later as a null field.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    // Clicks go through DebouncingOnClickListener, so a rapid repeat tap is ignored before
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMarryAge = Utils.findRequiredViewAsType(source, R.id.et_marry_age, "field 'etMarryAge'", EditText.class);
    target.etPregnancyAge = Utils.findRequiredViewAsType(source, R.id.et_pregnancy_age, "field 'etPregnancyAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_height, "field 'etHeight' and method 'onTextChanged'");
    target.etHeight = Utils.castView(view, R.id.et_height, "field 'etHeight'", EditText.class);
    view2131755704 = view;
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback the
    // activity asks for; the other two callbacks do nothing.
    view2131755704TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131755704TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_weight, "field 'etWeight' and method 'onTextChanged'");
    target.etWeight = Utils.castView(view, R.id.et_weight, "field 'etWeight'", EditText.class);
    view2131755706 = view;
    view2131755706TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131755706TextWatcher);
    target.tvBodyState = Utils.findRequiredViewAsType(source, R.id.tv_body_state, "field 'tvBodyState'", TextView.class);
    target.tvExamination = Utils.findRequiredViewAsType(source, R.id.tv_examination, "field 'tvExamination'", TextView.class);
    target.etDiseaseName = Utils.findRequiredViewAsType(source, R.id.et_disease_name, "field 'etDiseaseName'", EditText.class);
    target.rlDiseaseName = Utils.findRequiredViewAsType(source, R.id.rl_disease_name, "field 'rlDiseaseName'", RelativeLayout.class);
    // This row is bound only for its click listener and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_examination, "method 'onClick'");
    view2131755708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    view2131755224 = view;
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
    FatherSelfRecordActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.etMarryAge = null;
    target.etPregnancyAge = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvBodyState = null;
    target.tvExamination = null;
    target.etDiseaseName = null;
    target.rlDiseaseName = null;

    // Listeners are removed from the saved views so they no longer call into the activity after
    // unbinding.
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    ((TextView) view2131755704).removeTextChangedListener(view2131755704TextWatcher);
    view2131755704TextWatcher = null;
    view2131755704 = null;
    ((TextView) view2131755706).removeTextChangedListener(view2131755706TextWatcher);
    view2131755706TextWatcher = null;
    view2131755706 = null;
    view2131755708.setOnClickListener(null);
    view2131755708 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
