/*
 * Binds JoinPlanActivity's six annotated view fields from its layout and wires two click targets:
 * btn_submit to onClickSubmit and ll_action_left to onClickBack. unbind clears the fields and both
 * listeners, and may run only once per binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class JoinPlanActivity_ViewBinding implements Unbinder {
  private JoinPlanActivity target;

  private View view2131755247;

  private View view2131755224;

  @UiThread
  public JoinPlanActivity_ViewBinding(JoinPlanActivity target) {
    // The decor view is the lookup root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinPlanActivity_ViewBinding(final JoinPlanActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.lvGravida = Utils.findRequiredViewAsType(source, R.id.lv_gravida, "field 'lvGravida'", ListView.class);
    target.lvBaby = Utils.findRequiredViewAsType(source, R.id.lv_baby, "field 'lvBaby'", ListView.class);
    // btn_submit is both a field and a click target. It is looked up once as a plain View, cast to
    // Button for the field, and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131755247 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap does not call onClickSubmit twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.llGravida = Utils.findRequiredViewAsType(source, R.id.ll_gravida, "field 'llGravida'", LinearLayout.class);
    target.llBaby = Utils.findRequiredViewAsType(source, R.id.ll_baby, "field 'llBaby'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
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
    JoinPlanActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.lvGravida = null;
    target.lvBaby = null;
    target.btnSubmit = null;
    target.llGravida = null;
    target.llBaby = null;

    // Removing both listeners drops their references to the activity.
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
