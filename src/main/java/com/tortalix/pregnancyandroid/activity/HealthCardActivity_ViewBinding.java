/*
 * Connects HealthCardActivity's view fields and its two click handlers to views found in a root
 * view. The constructor looks up each id, checks the view's type and assigns it to the matching
 * activity field. The two left-header views also get debounced click listeners that call onClick
 * and onClickBack. unbind reverses this by dropping the target, nulling every field it assigned
 * and removing both listeners. It can run only once per binding, since a second call throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HealthCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set by the constructor and nulled by unbind, which uses null as the
   * sign that bindings are already cleared.
   */
  private HealthCardActivity target;

  /**
   * Kept only so unbind can detach the click listener after the activity's own field has been
   * nulled.
   */
  private View ivActionLeftView;

  /**
   * Kept for the same reason as ivActionLeftView, for the back-area listener.
   */
  private View llActionLeftView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity or every required lookup fails.
   */
  @UiThread
  public HealthCardActivity_ViewBinding(HealthCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCardActivity_ViewBinding(final HealthCardActivity target, View source) {
    this.target = target;

    View view;
    // This view also feeds a click handler, so it is looked up and cast in two steps and kept in
    // ivActionLeftView for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_action_left, "field 'ivActionLeft' and method 'onClick'");
    target.ivActionLeft = Utils.castView(view, R.id.iv_action_left, "field 'ivActionLeft'", ImageView.class);
    ivActionLeftView = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // being handled on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final parameter rather than this.target, so the listener keeps working
        // until unbind removes it, not until the field is nulled.
        target.onClick();
      }
    });
    // Views without a listener use a single lookup that both finds the view and checks its type.
    target.tvActionLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvActionLeft'", TextView.class);
    // The back area is bound like the arrow image; its click reaches onClickBack, which finishes
    // the activity, and that finish starts MainActivity first.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClickBack'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    llActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs the activity's onClickBack, whose finish override opens MainActivity before closing
        // this screen.
        target.onClickBack();
      }
    });
    // Each remaining id must exist under source and match the declared type; a miss throws here
    // and leaves this and all later fields unassigned.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvActionRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    target.ivActionRight = Utils.findRequiredViewAsType(source, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    target.llActionRight = Utils.findRequiredViewAsType(source, R.id.ll_action_right, "field 'llActionRight'", LinearLayout.class);
    target.tvHealthCardNo = Utils.findRequiredViewAsType(source, R.id.tv_health_card_no, "field 'tvHealthCardNo'", TextView.class);
    target.tvGravidaName = Utils.findRequiredViewAsType(source, R.id.tv_gravida_name, "field 'tvGravidaName'", TextView.class);
    target.tvGravidaBirthday = Utils.findRequiredViewAsType(source, R.id.tv_gravida_birthday, "field 'tvGravidaBirthday'", TextView.class);
    target.tvGravidaMoblie = Utils.findRequiredViewAsType(source, R.id.tv_gravida_moblie, "field 'tvGravidaMoblie'", TextView.class);
    target.tvGravidaWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_gravida_work_unit, "field 'tvGravidaWorkUnit'", TextView.class);
    target.tvGravidaWorkUnitTel = Utils.findRequiredViewAsType(source, R.id.tv_gravida_work_unit_tel, "field 'tvGravidaWorkUnitTel'", TextView.class);
    target.tvGravidaIdType = Utils.findRequiredViewAsType(source, R.id.tv_gravida_id_type, "field 'tvGravidaIdType'", TextView.class);
    target.tvGravidaIdNo = Utils.findRequiredViewAsType(source, R.id.tv_gravida_id_no, "field 'tvGravidaIdNo'", TextView.class);
    target.tvGravidaNationality = Utils.findRequiredViewAsType(source, R.id.tv_gravida_nationality, "field 'tvGravidaNationality'", TextView.class);
    target.tvGravidaZu = Utils.findRequiredViewAsType(source, R.id.tv_gravida_zu, "field 'tvGravidaZu'", TextView.class);
    target.tvGravidaMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_gravida_marital_status, "field 'tvGravidaMaritalStatus'", TextView.class);
    target.tvGravidaEduDegree = Utils.findRequiredViewAsType(source, R.id.tv_gravida_edu_degree, "field 'tvGravidaEduDegree'", TextView.class);
    target.tvGravidaJob = Utils.findRequiredViewAsType(source, R.id.tv_gravida_job, "field 'tvGravidaJob'", TextView.class);
    target.tvGravidaHouseholdCity = Utils.findRequiredViewAsType(source, R.id.tv_gravida_household_city, "field 'tvGravidaHouseholdCity'", TextView.class);
    target.tvGravidaHouseholdType = Utils.findRequiredViewAsType(source, R.id.tv_gravida_household_type, "field 'tvGravidaHouseholdType'", TextView.class);
    target.tvGravidaHouseholdBelong = Utils.findRequiredViewAsType(source, R.id.tv_gravida_household_belong, "field 'tvGravidaHouseholdBelong'", TextView.class);
    target.tvGravidaLiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_gravida_live_address, "field 'tvGravidaLiveAddress'", TextView.class);
    target.tvGravidaRestAddress = Utils.findRequiredViewAsType(source, R.id.tv_gravida_rest_address, "field 'tvGravidaRestAddress'", TextView.class);
    target.tvHusbandName = Utils.findRequiredViewAsType(source, R.id.tv_husband_name, "field 'tvHusbandName'", TextView.class);
    target.tvHusbandBirthday = Utils.findRequiredViewAsType(source, R.id.tv_husband_birthday, "field 'tvHusbandBirthday'", TextView.class);
    target.tvHusbandMoblie = Utils.findRequiredViewAsType(source, R.id.tv_husband_moblie, "field 'tvHusbandMoblie'", TextView.class);
    target.tvHusbandWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_husband_work_unit, "field 'tvHusbandWorkUnit'", TextView.class);
    target.tvHusbandWorkUnitTel = Utils.findRequiredViewAsType(source, R.id.tv_husband_work_unit_tel, "field 'tvHusbandWorkUnitTel'", TextView.class);
    target.tvHusbandIdType = Utils.findRequiredViewAsType(source, R.id.tv_husband_id_type, "field 'tvHusbandIdType'", TextView.class);
    target.tvHusbandIdNo = Utils.findRequiredViewAsType(source, R.id.tv_husband_id_no, "field 'tvHusbandIdNo'", TextView.class);
    target.tvHusbandNationality = Utils.findRequiredViewAsType(source, R.id.tv_husband_nationality, "field 'tvHusbandNationality'", TextView.class);
    target.tvHusbandZu = Utils.findRequiredViewAsType(source, R.id.tv_husband_zu, "field 'tvHusbandZu'", TextView.class);
    target.tvHusbandMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_husband_marital_status, "field 'tvHusbandMaritalStatus'", TextView.class);
    target.tvHusbandEduDegree = Utils.findRequiredViewAsType(source, R.id.tv_husband_edu_degree, "field 'tvHusbandEduDegree'", TextView.class);
    target.tvHusbandJob = Utils.findRequiredViewAsType(source, R.id.tv_husband_job, "field 'tvHusbandJob'", TextView.class);
    target.tvHusbandHouseholdCity = Utils.findRequiredViewAsType(source, R.id.tv_husband_household_city, "field 'tvHusbandHouseholdCity'", TextView.class);
    target.tvHusbandHouseholdType = Utils.findRequiredViewAsType(source, R.id.tv_husband_household_type, "field 'tvHusbandHouseholdType'", TextView.class);
    target.tvHusbandHouseholdBelong = Utils.findRequiredViewAsType(source, R.id.tv_husband_household_belong, "field 'tvHusbandHouseholdBelong'", TextView.class);
    target.tvHusbandLiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_husband_live_address, "field 'tvHusbandLiveAddress'", TextView.class);
    // These are the pregnancy-history views that seteMessage fills last; tvDueDate is bound too,
    // although seteMessage only clears its text.
    target.tvLastMenstrual = Utils.findRequiredViewAsType(source, R.id.tv_last_menstrual, "field 'tvLastMenstrual'", TextView.class);
    target.tvMenstrualCycle = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_cycle, "field 'tvMenstrualCycle'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvFirstPregnancyTestWeek = Utils.findRequiredViewAsType(source, R.id.tv_first_pregnancy_test_week, "field 'tvFirstPregnancyTestWeek'", TextView.class);
    target.tvMenarche = Utils.findRequiredViewAsType(source, R.id.tv_menarche, "field 'tvMenarche'", TextView.class);
    target.tvPregnancyCount = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_count, "field 'tvPregnancyCount'", TextView.class);
    target.tvPregnancyEarlyStatus = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_early_status, "field 'tvPregnancyEarlyStatus'", TextView.class);
    target.tvAbnormalPregnancyHistory = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_pregnancy_history, "field 'tvAbnormalPregnancyHistory'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, or the activity's fields and the two listeners are
   * never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target locally before clearing the field, so the rest of the method can still
    // reach the activity.
    HealthCardActivity target = this.target;
    // A second call finds the field already null and throws here instead of failing partway with a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its views; any later seteMessage call,
    // such as one from a late task result, would throw a NullPointerException.
    target.ivActionLeft = null;
    target.tvActionLeft = null;
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.ivActionRight = null;
    target.llActionRight = null;
    target.tvHealthCardNo = null;
    target.tvGravidaName = null;
    target.tvGravidaBirthday = null;
    target.tvGravidaMoblie = null;
    target.tvGravidaWorkUnit = null;
    target.tvGravidaWorkUnitTel = null;
    target.tvGravidaIdType = null;
    target.tvGravidaIdNo = null;
    target.tvGravidaNationality = null;
    target.tvGravidaZu = null;
    target.tvGravidaMaritalStatus = null;
    target.tvGravidaEduDegree = null;
    target.tvGravidaJob = null;
    target.tvGravidaHouseholdCity = null;
    target.tvGravidaHouseholdType = null;
    target.tvGravidaHouseholdBelong = null;
    target.tvGravidaLiveAddress = null;
    target.tvGravidaRestAddress = null;
    target.tvHusbandName = null;
    target.tvHusbandBirthday = null;
    target.tvHusbandMoblie = null;
    target.tvHusbandWorkUnit = null;
    target.tvHusbandWorkUnitTel = null;
    target.tvHusbandIdType = null;
    target.tvHusbandIdNo = null;
    target.tvHusbandNationality = null;
    target.tvHusbandZu = null;
    target.tvHusbandMaritalStatus = null;
    target.tvHusbandEduDegree = null;
    target.tvHusbandJob = null;
    target.tvHusbandHouseholdCity = null;
    target.tvHusbandHouseholdType = null;
    target.tvHusbandHouseholdBelong = null;
    target.tvHusbandLiveAddress = null;
    target.tvLastMenstrual = null;
    target.tvMenstrualCycle = null;
    target.tvDueDate = null;
    target.tvFirstPregnancyTestWeek = null;
    target.tvMenarche = null;
    target.tvPregnancyCount = null;
    target.tvPregnancyEarlyStatus = null;
    target.tvAbnormalPregnancyHistory = null;

    // The kept views still reference listeners that capture the activity, so the listeners are
    // removed before the references are dropped.
    ivActionLeftView.setOnClickListener(null);
    ivActionLeftView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
