/*
 * Connects a CreatePatientCardActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and attaches debounced click listeners that forward
 * to the activity's handlers. unbind later undoes all of this. The four view fields keep the
 * clicked views so their listeners can be removed. target doubles as the bound flag, so unbind can
 * run only once per binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class CreatePatientCardActivity_ViewBinding implements Unbinder {
  private CreatePatientCardActivity target;

  private View view2131755384;

  private View view2131755385;

  private View view2131755224;

  private View view2131755247;

  @UiThread
  public CreatePatientCardActivity_ViewBinding(CreatePatientCardActivity target) {
    // Uses the window's decor view as the search root, so each id can be anywhere in the
    // activity's view tree. A missing view, or one of the wrong class, makes Utils throw, and the
    // quoted text names the field or method involved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePatientCardActivity_ViewBinding(final CreatePatientCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    // tv_birth_date is both a bound field and a click source. It is looked up once as a plain
    // View, cast into the field, and kept in view2131755384 so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_birth_date, "field 'tvBirthDate' and method 'onClickBirth'");
    target.tvBirthDate = Utils.castView(view, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    view2131755384 = view;
    // DebouncingOnClickListener ignores a tap on any debounced view until the main thread has run
    // the reset it posts. A quick double tap therefore calls onClickBirth only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirth(p0);
      }
    });
    target.etLxdz = Utils.findRequiredViewAsType(source, R.id.et_lxdz, "field 'etLxdz'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onClickGender'");
    target.rlGender = Utils.castView(view, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    view2131755385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGender(p0);
      }
    });
    // ll_action_left and btn_submit only carry handlers, so no activity field is assigned for
    // them. Each View is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    view2131755247 = view;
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
    CreatePatientCardActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are no longer reachable through it
    // after unbinding.
    target.tvActionTitle = null;
    target.etName = null;
    target.etIdCardNo = null;
    target.etMobileNo = null;
    target.tvGender = null;
    target.tvBirthDate = null;
    target.etLxdz = null;
    target.rlGender = null;

    // Removing each listener detaches the anonymous listener, which holds the final target
    // reference, from its view.
    view2131755384.setOnClickListener(null);
    view2131755384 = null;
    view2131755385.setOnClickListener(null);
    view2131755385 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
  }
}
