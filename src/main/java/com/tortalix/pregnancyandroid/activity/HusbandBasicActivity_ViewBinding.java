/*
 * Finds the views of HusbandBasicActivity's layout under a root view, stores them in the
 * activity's fields and routes clicks on eight of them to the activity's single onClick method
 * through debounced listeners. The one-argument constructor uses the activity window's decor view
 * as that root. unbind undoes the work: it clears the activity's view fields, removes each
 * listener it installed and marks itself cleared, so a second call throws. Binding must happen
 * before the activity reads any of these fields, and unbind may run only once per binding.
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

public class HusbandBasicActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private HusbandBasicActivity target;

  /**
   * Each of the eight View fields keeps a clickable view so unbind can remove its listener later,
   * including rl_birth_date, which has no matching field on the activity.
   */
  private View rlCountryView;

  private View rlNationView;

  private View rlMarriageStatusView;

  private View rlEducationView;

  private View rlProfessionView;

  private View llActionLeftView;

  private View tvActionRightView;

  private View rlBirthDateView;

  @UiThread
  public HusbandBasicActivity_ViewBinding(HusbandBasicActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HusbandBasicActivity_ViewBinding(final HusbandBasicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.tvPregnancyWomanName = Utils.findRequiredViewAsType(source, R.id.et_pregnancy_woman_name, "field 'tvPregnancyWomanName'", EditText.class);
    target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    target.etMobil = Utils.findRequiredViewAsType(source, R.id.et_mobil, "field 'etMobil'", EditText.class);
    target.etWorkCompany = Utils.findRequiredViewAsType(source, R.id.et_work_company, "field 'etWorkCompany'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCredentialNo = Utils.findRequiredViewAsType(source, R.id.et_credential_no, "field 'etCredentialNo'", EditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // Clickable views are first found as plain Views so the same reference can be cast into the
    // activity field and also kept here for the listener.
    view = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry' and method 'onClick'");
    target.rlCountry = Utils.castView(view, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
    rlCountryView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another handled click, so
    // a fast double tap runs onClick once; every listener passes the clicked view, and the
    // activity tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nation, "field 'rlNation' and method 'onClick'");
    target.rlNation = Utils.castView(view, R.id.rl_nation, "field 'rlNation'", RelativeLayout.class);
    rlNationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMarriageStatus = Utils.findRequiredViewAsType(source, R.id.et_marriage_status, "field 'etMarriageStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_marriage_status, "field 'rlMarriageStatus' and method 'onClick'");
    target.rlMarriageStatus = Utils.castView(view, R.id.rl_marriage_status, "field 'rlMarriageStatus'", RelativeLayout.class);
    rlMarriageStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_education, "field 'rlEducation' and method 'onClick'");
    target.rlEducation = Utils.castView(view, R.id.rl_education, "field 'rlEducation'", RelativeLayout.class);
    rlEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_profession, "field 'rlProfession' and method 'onClick'");
    target.rlProfession = Utils.castView(view, R.id.rl_profession, "field 'rlProfession'", RelativeLayout.class);
    rlProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    llActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // rl_birth_date only needs a click handler, so no activity field is set and unbind only clears
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_birth_date, "method 'onClick'");
    rlBirthDateView = view;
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
    HusbandBasicActivity target = this.target;
    // Guards against unbinding twice, since target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so even if a later step fails, this binding is already marked as
    // unbound.
    this.target = null;

    // After these assignments the activity holds no references to the bound views.
    target.tvPregnancyWomanName = null;
    target.tvBirthDate = null;
    target.etMobil = null;
    target.etWorkCompany = null;
    target.etCompanyPhone = null;
    target.etCredentialNo = null;
    target.tvCountry = null;
    target.rlCountry = null;
    target.tvNation = null;
    target.rlNation = null;
    target.etMarriageStatus = null;
    target.rlMarriageStatus = null;
    target.tvEducation = null;
    target.rlEducation = null;
    target.tvProfession = null;
    target.rlProfession = null;
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;

    // The listeners capture the activity through the final constructor parameter, so removing them
    // stops clicks arriving after unbind from reaching it.
    rlCountryView.setOnClickListener(null);
    rlCountryView = null;
    rlNationView.setOnClickListener(null);
    rlNationView = null;
    rlMarriageStatusView.setOnClickListener(null);
    rlMarriageStatusView = null;
    rlEducationView.setOnClickListener(null);
    rlEducationView = null;
    rlProfessionView.setOnClickListener(null);
    rlProfessionView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    tvActionRightView.setOnClickListener(null);
    tvActionRightView = null;
    rlBirthDateView.setOnClickListener(null);
    rlBirthDateView = null;
  }
}
