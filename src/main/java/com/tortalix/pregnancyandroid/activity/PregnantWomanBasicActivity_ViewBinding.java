/*
 * Connects PregnantWomanBasicActivity to its layout for ButterKnife. The constructor fills each of
 * the activity's twenty annotated view fields by id. It gives each of the eight clickable views a
 * listener that forwards to the activity's onClick, and keeps those views so they can be undone
 * later. unbind reverses all of this once: it clears the target, nulls every field and removes
 * every listener. Both constructors are marked for the UI thread.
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

public class PregnantWomanBasicActivity_ViewBinding implements Unbinder {
  private PregnantWomanBasicActivity target;

  private View view2131755776;
  private View view2131755430;
  private View view2131755779;
  private View view2131755780;
  private View view2131755427;
  private View view2131755224;
  private View view2131755229;
  private View view2131755383;

  @UiThread
  public PregnantWomanBasicActivity_ViewBinding(PregnantWomanBasicActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PregnantWomanBasicActivity_ViewBinding(final PregnantWomanBasicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type. A layout that drops one of these ids therefore fails at binding time.
    target.tvPregnancyWomanName = Utils.findRequiredViewAsType(source, R.id.et_pregnancy_woman_name, "field 'tvPregnancyWomanName'", EditText.class);
    target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    target.etMobil = Utils.findRequiredViewAsType(source, R.id.et_mobil, "field 'etMobil'", EditText.class);
    target.etWorkCompany = Utils.findRequiredViewAsType(source, R.id.et_work_company, "field 'etWorkCompany'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCredentialNo = Utils.findRequiredViewAsType(source, R.id.et_credential_no, "field 'etCredentialNo'", EditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // Clickable views are first found as a plain View, kept for unbind, and only then cast to the
    // field's type.
    view = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry' and method 'onClick'");
    target.rlCountry = Utils.castView(view, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
    view2131755776 = view;
    // Forwards to onClick, which dispatches on the view id. DebouncingOnClickListener ignores
    // clicks that arrive before its re-enable task, posted on the view, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nation, "field 'rlNation' and method 'onClick'");
    target.rlNation = Utils.castView(view, R.id.rl_nation, "field 'rlNation'", RelativeLayout.class);
    view2131755430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the TextView itself takes the click, while the rl_marriage_status row below is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.et_marriage_status, "field 'etMarriageStatus' and method 'onClick'");
    target.etMarriageStatus = Utils.castView(view, R.id.et_marriage_status, "field 'etMarriageStatus'", TextView.class);
    view2131755779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMarriageStatus = Utils.findRequiredViewAsType(source, R.id.rl_marriage_status, "field 'rlMarriageStatus'", RelativeLayout.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_education, "field 'rlEducation' and method 'onClick'");
    target.rlEducation = Utils.castView(view, R.id.rl_education, "field 'rlEducation'", RelativeLayout.class);
    view2131755780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_profession, "field 'rlProfession' and method 'onClick'");
    target.rlProfession = Utils.castView(view, R.id.rl_profession, "field 'rlProfession'", RelativeLayout.class);
    view2131755427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and save both reach onClick, which saves and finishes for either.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birth_date, "field 'rlBirthDate' and method 'onClick'");
    target.rlBirthDate = Utils.castView(view, R.id.rl_birth_date, "field 'rlBirthDate'", RelativeLayout.class);
    view2131755383 = view;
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
    PregnantWomanBasicActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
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
    target.rlBirthDate = null;

    // Removing each listener also drops the anonymous class that holds target.
    view2131755776.setOnClickListener(null);
    view2131755776 = null;
    view2131755430.setOnClickListener(null);
    view2131755430 = null;
    view2131755779.setOnClickListener(null);
    view2131755779 = null;
    view2131755780.setOnClickListener(null);
    view2131755780 = null;
    view2131755427.setOnClickListener(null);
    view2131755427 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755383.setOnClickListener(null);
    view2131755383 = null;
  }
}
