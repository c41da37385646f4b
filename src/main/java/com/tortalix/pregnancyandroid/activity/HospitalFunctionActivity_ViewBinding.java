/*
 * ButterKnife binding for HospitalFunctionActivity. The constructor finds the title TextView and
 * twelve clickable views under the given root and wires each view's clicks to a method on the
 * activity; unbind undoes this. Five views (dtgh, yycj, ghls, yyls, zjjf) share onClickAppoint,
 * which receives the clicked view so it can tell them apart, and the others each call their own
 * no-argument method. Each view is kept in a field only so unbind can remove its listener, and
 * unbind may be called only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HospitalFunctionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private HospitalFunctionActivity target;

  /**
   * One field per wired view, read only by unbind to detach its listener.
   */
  private View view2131755224;

  private View view2131756156;

  private View view2131756160;

  private View view2131756154;

  private View view2131756159;

  private View view2131756157;

  private View view2131756163;

  private View view2131756164;

  private View view2131756161;

  private View view2131756162;

  private View view2131756158;

  private View view2131756230;

  @UiThread
  public HospitalFunctionActivity_ViewBinding(HospitalFunctionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalFunctionActivity_ViewBinding(final HospitalFunctionActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or is not a TextView, this throws an IllegalStateException naming the
    // field instead of leaving the field null.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    view2131755224 = view;
    // DebouncingOnClickListener drops a click on any debounced view that arrives before the main
    // thread has handled the previous one, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The appointment entries pass the clicked view through, so onClickAppoint can tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.dtgh, "method 'onClickAppoint'");
    view2131756156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppoint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yycj, "method 'onClickAppoint'");
    view2131756154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppoint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ghls, "method 'onClickAppoint'");
    view2131756160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppoint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yyls, "method 'onClickAppoint'");
    view2131756159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppoint(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zjjf, "method 'onClickAppoint'");
    view2131756157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppoint(p0);
      }
    });
    // From here on, each view maps to its own no-argument handler on the activity.
    view = Utils.findRequiredView(source, R.id.zyxx, "method 'onClickZYXX'");
    view2131756163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZYXX();
      }
    });
    view = Utils.findRequiredView(source, R.id.jzpj, "method 'onClickJZPJ'");
    view2131756164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJZPJ();
      }
    });
    view = Utils.findRequiredView(source, R.id.jcbg, "method 'onClickJCBG'");
    view2131756161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJCBG();
      }
    });
    view = Utils.findRequiredView(source, R.id.jybg, "method 'onClickJYBG'");
    view2131756162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJYBG();
      }
    });
    view = Utils.findRequiredView(source, R.id.eljy, "method 'onClickRLJY'");
    view2131756158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRLJY();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_patient, "method 'onClickSelectPatient'");
    view2131756230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectPatient();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalFunctionActivity target = this.target;
    // A second unbind throws rather than running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the injected field and removes every listener and view reference, so the binding no
    // longer links the views to the activity.
    target.tvActionTitle = null;

    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131756156.setOnClickListener(null);
    view2131756156 = null;
    view2131756160.setOnClickListener(null);
    view2131756160 = null;
    view2131756154.setOnClickListener(null);
    view2131756154 = null;
    view2131756159.setOnClickListener(null);
    view2131756159 = null;
    view2131756157.setOnClickListener(null);
    view2131756157 = null;
    view2131756163.setOnClickListener(null);
    view2131756163 = null;
    view2131756164.setOnClickListener(null);
    view2131756164 = null;
    view2131756161.setOnClickListener(null);
    view2131756161 = null;
    view2131756162.setOnClickListener(null);
    view2131756162 = null;
    view2131756158.setOnClickListener(null);
    view2131756158 = null;
    view2131756230.setOnClickListener(null);
    view2131756230 = null;
  }
}
