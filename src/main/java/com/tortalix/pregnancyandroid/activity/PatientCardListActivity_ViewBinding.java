/*
 * Binds the patient-card list screen's views into the activity's fields and wires the back and
 * create controls to the activity's click handlers. The clicked views are kept so unbind can
 * detach their listeners. The one-argument constructor searches the window's decor view, so it
 * must run after the activity's content view is set. unbind clears everything once and throws on a
 * second call.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class PatientCardListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private PatientCardListActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewLlActionLeft;
  private View viewBtnCreate;

  @UiThread
  public PatientCardListActivity_ViewBinding(PatientCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientCardListActivity_ViewBinding(final PatientCardListActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    // Each lookup fails with the quoted description if the layout lacks the id. The debounced
    // listener drops a tap that arrives before the previous tap has been handled.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onClickCreate'");
    viewBtnCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientCardListActivity target = this.target;
    // A second unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvHospitalName = null;
    target.lv = null;
    target.empty = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewBtnCreate.setOnClickListener(null);
    viewBtnCreate = null;
  }
}
