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

public class CompleteMemberActivity_ViewBinding implements Unbinder {
  private CompleteMemberActivity target;

  private View viewLlActionLeft;

  private View viewLlHospital;

  private View viewTvSubmit;

  @UiThread
  public CompleteMemberActivity_ViewBinding(CompleteMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteMemberActivity_ViewBinding(final CompleteMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hospital, "method 'onClickHospital'");
    viewLlHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHospital();
      }
    });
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
    CompleteMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.etName = null;
    target.tvHospital = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewLlHospital.setOnClickListener(null);
    viewLlHospital = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
