/*
 * Connects CheckBasicActivity's annotated fields to the views in its layout and routes clicks on
 * seven of them to its onClick method, implementing ButterKnife's Unbinder. The constructor looks
 * up each view by id under a root view, casts it to the field's type and assigns it. Clickable
 * views are also kept in private fields so unbind can later detach their listeners. unbind clears
 * every assigned field and listener, and it can succeed only once per binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class CheckBasicActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private CheckBasicActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; views without click
   * handling are not stored here.
   */
  private View llActionLeftView;
  private View tvActionRightView;
  private View rlLaseMenstruationView;
  private View rlMenstruationCycleView;
  private View rlChujianyunzhouView;
  private View rlPregnantStartView;
  private View rlExceptionPregnantHistoryView;

  @UiThread
  public CheckBasicActivity_ViewBinding(CheckBasicActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckBasicActivity_ViewBinding(final CheckBasicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this text names the field and method in
    // that error; castView then checks the view's class against LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    llActionLeftView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which picks
    // the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one step.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    tvActionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLaseMenstruation = Utils.findRequiredViewAsType(source, R.id.tv_lase_menstruation, "field 'tvLaseMenstruation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lase_menstruation, "field 'rlLaseMenstruation' and method 'onClick'");
    target.rlLaseMenstruation = Utils.castView(view, R.id.rl_lase_menstruation, "field 'rlLaseMenstruation'", RelativeLayout.class);
    rlLaseMenstruationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMenstruationCycle = Utils.findRequiredViewAsType(source, R.id.tv_menstruation_cycle, "field 'tvMenstruationCycle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_menstruation_cycle, "field 'rlMenstruationCycle' and method 'onClick'");
    target.rlMenstruationCycle = Utils.castView(view, R.id.rl_menstruation_cycle, "field 'rlMenstruationCycle'", RelativeLayout.class);
    rlMenstruationCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProductionPeriod = Utils.findRequiredViewAsType(source, R.id.tv_production_period, "field 'tvProductionPeriod'", TextView.class);
    target.rlProductionPeriod = Utils.findRequiredViewAsType(source, R.id.rl_production_period, "field 'rlProductionPeriod'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_chujianyunzhou, "field 'rlChujianyunzhou' and method 'onClick'");
    target.rlChujianyunzhou = Utils.castView(view, R.id.rl_chujianyunzhou, "field 'rlChujianyunzhou'", RelativeLayout.class);
    rlChujianyunzhouView = view;
    // Follows the same pattern as the header views: look up, cast, remember, then forward clicks
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etChuJianYunZhou = Utils.findRequiredViewAsType(source, R.id.et_chujianyunzhou, "field 'etChuJianYunZhou'", EditText.class);
    target.etFirstMenstruation = Utils.findRequiredViewAsType(source, R.id.et_first_menstruation, "field 'etFirstMenstruation'", EditText.class);
    target.etPregnantNum = Utils.findRequiredViewAsType(source, R.id.et_pregnant_num, "field 'etPregnantNum'", EditText.class);
    target.tvPregnantStart = Utils.findRequiredViewAsType(source, R.id.tv_pregnant_start, "field 'tvPregnantStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pregnant_start, "field 'rlPregnantStart' and method 'onClick'");
    target.rlPregnantStart = Utils.castView(view, R.id.rl_pregnant_start, "field 'rlPregnantStart'", RelativeLayout.class);
    rlPregnantStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExceptionPregnantHistory = Utils.findRequiredViewAsType(source, R.id.tv_exception_pregnant_history, "field 'tvExceptionPregnantHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_exception_pregnant_history, "field 'rlExceptionPregnantHistory' and method 'onClick'");
    target.rlExceptionPregnantHistory = Utils.castView(view, R.id.rl_exception_pregnant_history, "field 'rlExceptionPregnantHistory'", RelativeLayout.class);
    rlExceptionPregnantHistoryView = view;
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
    // Copying to a local lets the field be nulled first, so a second call fails with
    // IllegalStateException instead of clearing twice.
    CheckBasicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views after teardown.
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.tvLaseMenstruation = null;
    target.rlLaseMenstruation = null;
    target.tvMenstruationCycle = null;
    target.rlMenstruationCycle = null;
    target.tvProductionPeriod = null;
    target.rlProductionPeriod = null;
    target.rlChujianyunzhou = null;
    target.etChuJianYunZhou = null;
    target.etFirstMenstruation = null;
    target.etPregnantNum = null;
    target.tvPregnantStart = null;
    target.rlPregnantStart = null;
    target.tvExceptionPregnantHistory = null;
    target.rlExceptionPregnantHistory = null;

    // Listeners are removed from the stored views so they no longer forward to the activity, and
    // then the stored references themselves are dropped.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    tvActionRightView.setOnClickListener(null);
    tvActionRightView = null;
    rlLaseMenstruationView.setOnClickListener(null);
    rlLaseMenstruationView = null;
    rlMenstruationCycleView.setOnClickListener(null);
    rlMenstruationCycleView = null;
    rlChujianyunzhouView.setOnClickListener(null);
    rlChujianyunzhouView = null;
    rlPregnantStartView.setOnClickListener(null);
    rlPregnantStartView = null;
    rlExceptionPregnantHistoryView.setOnClickListener(null);
    rlExceptionPregnantHistoryView = null;
  }
}
