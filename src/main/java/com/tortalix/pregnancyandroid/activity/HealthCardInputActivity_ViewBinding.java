/*
 * Binds a HealthCardInputActivity to its layout with Butter Knife. It fills fourteen activity
 * fields: six RelativeLayout rows, an upload Button and seven TextViews. Seven of those views
 * route clicks to a single onClick(View), and the back area routes to onClickBack. unbind clears
 * every field, removes all eight listeners, and throws if it is called more than once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HealthCardInputActivity_ViewBinding implements Unbinder {
  private HealthCardInputActivity target;

  /**
   * Each viewXxx field holds a view that received a listener, so that unbind can detach it. All
   * but viewLlActionLeft are also stored in an activity field.
   */
  private View viewRlPregnantBaseInfo;

  private View viewRlHusbandBaseInfo;

  private View viewRlHusbandHouseholdInfo;

  private View viewRlCheckBaseInfo;

  private View viewRlHospital;

  private View viewBtnUploadArchives;

  private View viewRlPregnantHouseholdInfo;

  private View viewLlActionLeft;

  @UiThread
  public HealthCardInputActivity_ViewBinding(HealthCardInputActivity target) {
    // The search starts from the window's decor view, so all fifteen ids must be present once the
    // content view is set, or construction throws at the first missing one.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCardInputActivity_ViewBinding(final HealthCardInputActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // The row view is fetched once, cast into rlPregnantBaseInfo, and wired to onClick. The
    // handler receives this same view as p0, so it can compare p0 with the field or use its id.
    view = Utils.findRequiredView(source, R.id.rl_pregnant_base_info, "field 'rlPregnantBaseInfo' and method 'onClick'");
    target.rlPregnantBaseInfo = Utils.castView(view, R.id.rl_pregnant_base_info, "field 'rlPregnantBaseInfo'", RelativeLayout.class);
    viewRlPregnantBaseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_husband_base_info, "field 'rlHusbandBaseInfo' and method 'onClick'");
    target.rlHusbandBaseInfo = Utils.castView(view, R.id.rl_husband_base_info, "field 'rlHusbandBaseInfo'", RelativeLayout.class);
    viewRlHusbandBaseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_husband_household_info, "field 'rlHusbandHouseholdInfo' and method 'onClick'");
    target.rlHusbandHouseholdInfo = Utils.castView(view, R.id.rl_husband_household_info, "field 'rlHusbandHouseholdInfo'", RelativeLayout.class);
    viewRlHusbandHouseholdInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_base_info, "field 'rlCheckBaseInfo' and method 'onClick'");
    target.rlCheckBaseInfo = Utils.castView(view, R.id.rl_check_base_info, "field 'rlCheckBaseInfo'", RelativeLayout.class);
    viewRlCheckBaseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three TextViews are plain lookups with no listener. The rows that contain them, when
    // clickable, are bound separately.
    target.tvBasicInfo = Utils.findRequiredViewAsType(source, R.id.tv_basic_info, "field 'tvBasicInfo'", TextView.class);
    target.tvCheckBase = Utils.findRequiredViewAsType(source, R.id.tv_check_base, "field 'tvCheckBase'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hospital, "field 'rlHospital' and method 'onClick'");
    target.rlHospital = Utils.castView(view, R.id.rl_hospital, "field 'rlHospital'", RelativeLayout.class);
    viewRlHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The upload button also reaches the shared onClick rather than its own handler, so onClick
    // must distinguish it from the six rows by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_upload_archives, "field 'btnUploadArchives' and method 'onClick'");
    target.btnUploadArchives = Utils.castView(view, R.id.btn_upload_archives, "field 'btnUploadArchives'", Button.class);
    viewBtnUploadArchives = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHouseholdInfo = Utils.findRequiredViewAsType(source, R.id.tv_household_info, "field 'tvHouseholdInfo'", TextView.class);
    target.tvHusbandBasicInfo = Utils.findRequiredViewAsType(source, R.id.tv_husband_basic_info, "field 'tvHusbandBasicInfo'", TextView.class);
    target.tvHusbandHousehold = Utils.findRequiredViewAsType(source, R.id.tv_husband_household, "field 'tvHusbandHousehold'", TextView.class);
    // This is the seventh and last view that routes to onClick. It is bound after the TextViews,
    // but the order has no effect because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.rl_pregnant_household_info, "field 'rlPregnantHouseholdInfo' and method 'onClick'");
    target.rlPregnantHouseholdInfo = Utils.castView(view, R.id.rl_pregnant_household_info, "field 'rlPregnantHouseholdInfo'", RelativeLayout.class);
    viewRlPregnantHouseholdInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the back area uses onClickBack. It has no activity field, so viewLlActionLeft is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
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
    HealthCardInputActivity target = this.target;
    // Nulling this.target first makes any repeated call throw here, before the already-nulled
    // listener fields below could be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.rlPregnantBaseInfo = null;
    target.rlHusbandBaseInfo = null;
    target.rlHusbandHouseholdInfo = null;
    target.rlCheckBaseInfo = null;
    target.tvBasicInfo = null;
    target.tvCheckBase = null;
    target.tvHospital = null;
    target.rlHospital = null;
    target.btnUploadArchives = null;
    target.tvHouseholdInfo = null;
    target.tvHusbandBasicInfo = null;
    target.tvHusbandHousehold = null;
    target.rlPregnantHouseholdInfo = null;

    // Every one of the eight views has its listener removed before its reference is dropped. This
    // releases the listeners' captured reference to the activity.
    viewRlPregnantBaseInfo.setOnClickListener(null);
    viewRlPregnantBaseInfo = null;
    viewRlHusbandBaseInfo.setOnClickListener(null);
    viewRlHusbandBaseInfo = null;
    viewRlHusbandHouseholdInfo.setOnClickListener(null);
    viewRlHusbandHouseholdInfo = null;
    viewRlCheckBaseInfo.setOnClickListener(null);
    viewRlCheckBaseInfo = null;
    viewRlHospital.setOnClickListener(null);
    viewRlHospital = null;
    viewBtnUploadArchives.setOnClickListener(null);
    viewBtnUploadArchives = null;
    viewRlPregnantHouseholdInfo.setOnClickListener(null);
    viewRlPregnantHouseholdInfo = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
