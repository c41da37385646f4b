package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class AlreadyPregnantActivity_ViewBinding implements Unbinder {
  private AlreadyPregnantActivity target;

  private View viewRlMenstrualCycle;

  private View viewRlMenstrualLength;

  private View viewIvActionLeft;

  private View viewBtnSubmit;

  private View viewRlLastMenstrual;

  @UiThread
  public AlreadyPregnantActivity_ViewBinding(AlreadyPregnantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyPregnantActivity_ViewBinding(final AlreadyPregnantActivity target, View source) {
    this.target = target;

    View view;
    target.tvLastMenstrual = Utils.findRequiredViewAsType(source, R.id.tv_last_menstrual, "field 'tvLastMenstrual'", TextView.class);
    target.tvMenstrualCycle = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_cycle, "field 'tvMenstrualCycle'", TextView.class);
    target.tvMenstrualLength = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_length, "field 'tvMenstrualLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_menstrual_cycle, "field 'rlMenstrualCycle' and method 'onClick'");
    target.rlMenstrualCycle = Utils.castView(view, R.id.rl_menstrual_cycle, "field 'rlMenstrualCycle'", RelativeLayout.class);
    viewRlMenstrualCycle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menstrual_length, "field 'rlMenstrualLength' and method 'onClick'");
    target.rlMenstrualLength = Utils.castView(view, R.id.rl_menstrual_length, "field 'rlMenstrualLength'", RelativeLayout.class);
    viewRlMenstrualLength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_left, "method 'onClickLeft'");
    viewIvActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_last_menstrual, "method 'onClick'");
    viewRlLastMenstrual = view;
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
    AlreadyPregnantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLastMenstrual = null;
    target.tvMenstrualCycle = null;
    target.tvMenstrualLength = null;
    target.rlMenstrualCycle = null;
    target.rlMenstrualLength = null;

    viewRlMenstrualCycle.setOnClickListener(null);
    viewRlMenstrualCycle = null;
    viewRlMenstrualLength.setOnClickListener(null);
    viewRlMenstrualLength = null;
    viewIvActionLeft.setOnClickListener(null);
    viewIvActionLeft = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewRlLastMenstrual.setOnClickListener(null);
    viewRlLastMenstrual = null;
  }
}
