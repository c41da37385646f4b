/*
 * Connects MotherBasicInfoActivity's header views and its form fields to layout views by id, and
 * routes clicks on the right header text, the left header area and the birth-date row to one
 * onClick(View) handler. Every lookup is required, so a missing id or a wrong view type fails
 * while the binding is built rather than later. The three clickable views are held in fields so
 * unbind can remove their listeners. unbind nulls every field it set and may run only once per
 * binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class MotherBasicInfoActivity_ViewBinding implements Unbinder {
  private MotherBasicInfoActivity target;

  private View viewTvActionRight;

  private View viewLlActionLeft;

  private View viewRlBirthDate;

  @UiThread
  public MotherBasicInfoActivity_ViewBinding(MotherBasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotherBasicInfoActivity_ViewBinding(final MotherBasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a lookup failure says which binding
    // needed this view.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    viewTvActionRight = view;
    // The clicked view is forwarded to onClick(View), which is how one handler tells the three
    // click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    target.etMobil = Utils.findRequiredViewAsType(source, R.id.et_mobil, "field 'etMobil'", EditText.class);
    target.etWorkCompany = Utils.findRequiredViewAsType(source, R.id.et_work_company, "field 'etWorkCompany'", EditText.class);
    target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
    target.etNation = Utils.findRequiredViewAsType(source, R.id.et_nation, "field 'etNation'", EditText.class);
    target.etProfession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'etProfession'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etHukou = Utils.findRequiredViewAsType(source, R.id.et_hukou, "field 'etHukou'", EditText.class);
    // The birth-date row has a click binding but no activity field, so viewRlBirthDate is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.rl_birth_date, "method 'onClick'");
    viewRlBirthDate = view;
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
    MotherBasicInfoActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated call fails fast instead of
    // reaching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionRight = null;
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.etName = null;
    target.tvBirthDate = null;
    target.etMobil = null;
    target.etWorkCompany = null;
    target.etIdCardNo = null;
    target.etNation = null;
    target.etProfession = null;
    target.etAddress = null;
    target.etHukou = null;

    // Removing the listeners releases the anonymous classes, which still hold the activity through
    // the captured target.
    viewTvActionRight.setOnClickListener(null);
    viewTvActionRight = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewRlBirthDate.setOnClickListener(null);
    viewRlBirthDate = null;
  }
}
