/*
 * Links PregnantWomanHouseIdActivity's annotated fields and its click handler to views found under
 * a root view. The constructor looks up each id, casts the view to the field's declared type and
 * stores it in the activity. For the nine clickable ids it also attaches a listener that forwards
 * to target.onClick, and it keeps those views here. unbind clears the activity's fields and those
 * listeners, and it works only once because it nulls target and throws on a second call.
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

public class PregnantWomanHouseIdActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null while the bindings are live, and unbind uses it as the
   * marker that they have not yet been cleared.
   */
  private PregnantWomanHouseIdActivity target;

  /**
   * Each of these fields keeps a view that was given a click listener, so that unbind can remove
   * the listener. Views bound without a click method get no such field.
   */
  private View llActionLeftView;

  private View tvActionRightView;

  private View rlHouseCityView;

  private View rlCityTypeView;

  private View rlLiftCityView;

  private View rlLiftAddressView;

  private View rlTrainingCityView;

  private View rlTrainingAreaView;

  private View rlHomeView;

  @UiThread
  public PregnantWomanHouseIdActivity_ViewBinding(PregnantWomanHouseIdActivity target) {
    // Uses the activity window's decor view as the search root, so the activity's content must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PregnantWomanHouseIdActivity_ViewBinding(final PregnantWomanHouseIdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The description string names both
    // the field and the method, and it is used only in that failure's message.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    // castView checks the view that was already found against LinearLayout, so the id is not
    // looked up a second time.
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    llActionLeftView = view;
    // doClick passes the clicked view p0 to the activity's onClick, where a switch on its id picks
    // the action. All nine listeners in this constructor follow this same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method are found and cast in one step, and no reference to them is kept
    // here.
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
    // Each remaining lookup follows one of these two patterns, with or without a listener, and the
    // order of lookups does not depend on the field order in the activity.
    target.tvHouseCitySelect = Utils.findRequiredViewAsType(source, R.id.tv_house_city_select, "field 'tvHouseCitySelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_house_city, "field 'rlHouseCity' and method 'onClick'");
    target.rlHouseCity = Utils.castView(view, R.id.rl_house_city, "field 'rlHouseCity'", RelativeLayout.class);
    rlHouseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHouseTypeShow = Utils.findRequiredViewAsType(source, R.id.tv_house_type_show, "field 'tvHouseTypeShow'", TextView.class);
    target.tvHouseTypeSelect = Utils.findRequiredViewAsType(source, R.id.tv_house_type_select, "field 'tvHouseTypeSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_city_type, "field 'rlCityType' and method 'onClick'");
    target.rlCityType = Utils.castView(view, R.id.rl_city_type, "field 'rlCityType'", RelativeLayout.class);
    rlCityTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHomeSelect = Utils.findRequiredViewAsType(source, R.id.tv_home_select, "field 'tvHomeSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lift_city, "field 'rlLiftCity' and method 'onClick'");
    target.rlLiftCity = Utils.castView(view, R.id.rl_lift_city, "field 'rlLiftCity'", RelativeLayout.class);
    rlLiftCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLifeAddressSelect = Utils.findRequiredViewAsType(source, R.id.tv_life_address_select, "field 'tvLifeAddressSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lift_address, "field 'rlLiftAddress' and method 'onClick'");
    target.rlLiftAddress = Utils.castView(view, R.id.rl_lift_address, "field 'rlLiftAddress'", RelativeLayout.class);
    rlLiftAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLifeDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_life_detail_address, "field 'etLifeDetailAddress'", EditText.class);
    target.tvTrainingCitySelect = Utils.findRequiredViewAsType(source, R.id.tv_training_city_select, "field 'tvTrainingCitySelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_training_city, "field 'rlTrainingCity' and method 'onClick'");
    target.rlTrainingCity = Utils.castView(view, R.id.rl_training_city, "field 'rlTrainingCity'", RelativeLayout.class);
    rlTrainingCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTrainingAreaSelect = Utils.findRequiredViewAsType(source, R.id.tv_training_area_select, "field 'tvTrainingAreaSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_training_area, "field 'rlTrainingArea' and method 'onClick'");
    target.rlTrainingArea = Utils.castView(view, R.id.rl_training_area, "field 'rlTrainingArea'", RelativeLayout.class);
    rlTrainingAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTrainingAddress = Utils.findRequiredViewAsType(source, R.id.et_training_address, "field 'etTrainingAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onClick'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    rlHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLifeCitySelect = Utils.findRequiredViewAsType(source, R.id.tv_life_city_select, "field 'tvLifeCitySelect'", TextView.class);
    // After this last lookup, all 21 fields the activity binds have been set.
    target.llPostnatalMessage = Utils.findRequiredViewAsType(source, R.id.ll_postnatal_message, "field 'llPostnatalMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the rest of the method can still
    // reach the activity.
    PregnantWomanHouseIdActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields removes its references to the views, so later code in the
    // activity must not use them.
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.tvHouseCitySelect = null;
    target.rlHouseCity = null;
    target.tvHouseTypeShow = null;
    target.tvHouseTypeSelect = null;
    target.rlCityType = null;
    target.tvHomeSelect = null;
    target.rlLiftCity = null;
    target.tvLifeAddressSelect = null;
    target.rlLiftAddress = null;
    target.etLifeDetailAddress = null;
    target.tvTrainingCitySelect = null;
    target.rlTrainingCity = null;
    target.tvTrainingAreaSelect = null;
    target.rlTrainingArea = null;
    target.etTrainingAddress = null;
    target.rlHome = null;
    target.tvLifeCitySelect = null;
    target.llPostnatalMessage = null;

    // Removing each listener stops the kept view from calling back into the activity. The
    // reference held here is then dropped as well.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    tvActionRightView.setOnClickListener(null);
    tvActionRightView = null;
    rlHouseCityView.setOnClickListener(null);
    rlHouseCityView = null;
    rlCityTypeView.setOnClickListener(null);
    rlCityTypeView = null;
    rlLiftCityView.setOnClickListener(null);
    rlLiftCityView = null;
    rlLiftAddressView.setOnClickListener(null);
    rlLiftAddressView = null;
    rlTrainingCityView.setOnClickListener(null);
    rlTrainingCityView = null;
    rlTrainingAreaView.setOnClickListener(null);
    rlTrainingAreaView = null;
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
  }
}
