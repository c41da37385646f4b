/*
 * Connects HusbandHouseIdActivity's view fields to views found under a root view and installs
 * debounced click listeners on seven of them, each calling the activity's onClick with the clicked
 * view. The one-argument constructor uses the window's decor view as that root. unbind clears the
 * fields, removes the seven listeners and throws if called a second time, so it must run only once
 * for each binding.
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

public class HusbandHouseIdActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and that null marks the binding as cleared.
   */
  private HusbandHouseIdActivity target;

  /**
   * The seven View fields keep the clickable views so unbind can remove their listeners, including
   * rl_lift_city, which has no field on the activity.
   */
  private View llActionLeftView;

  private View tvActionRightView;

  private View rlCityTypeView;

  private View rlHomeView;

  private View rlLiftAddressView;

  private View rlHouseCityView;

  private View rlLiftCityView;

  @UiThread
  public HusbandHouseIdActivity_ViewBinding(HusbandHouseIdActivity target) {
    // The decor view contains the activity's whole layout, so all ids below can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HusbandHouseIdActivity_ViewBinding(final HusbandHouseIdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes this lookup throw; the quoted text only names
    // the field in that error.
    target.tvActionLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvActionLeft'", TextView.class);
    // Clickable views are found once as plain Views, cast into the activity field and kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    llActionLeftView = view;
    // Clicks arriving right after another handled click are dropped, so a double tap does not, for
    // example, start the city picker twice. All seven listeners share the activity's onClick,
    // which tells rows apart by view id.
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
    target.llPostnatalMessage = Utils.findRequiredViewAsType(source, R.id.ll_postnatal_message, "field 'llPostnatalMessage'", LinearLayout.class);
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
    // rl_lift_city is only clickable, with no activity field, so it gets a listener and unbind
    // only clears that listener.
    view = Utils.findRequiredView(source, R.id.rl_lift_city, "method 'onClick'");
    rlLiftCityView = view;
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
    HusbandHouseIdActivity target = this.target;
    // Unbinding twice is an error, detected through target having been nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity keeps no references to its bound views.
    target.tvActionLeft = null;
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.tvHouseTypeSelect = null;
    target.rlCityType = null;
    target.tvHomeSelect = null;
    target.rlHome = null;
    target.tvLifeCitySelect = null;
    target.tvLifeAddressSelect = null;
    target.rlLiftAddress = null;
    target.etLifeDetailAddress = null;
    target.llPostnatalMessage = null;
    target.tvHouseCitySelect = null;
    target.rlHouseCity = null;

    // The listeners capture the activity, so removing them stops later clicks from reaching it.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    tvActionRightView.setOnClickListener(null);
    tvActionRightView = null;
    rlCityTypeView.setOnClickListener(null);
    rlCityTypeView = null;
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
    rlLiftAddressView.setOnClickListener(null);
    rlLiftAddressView = null;
    rlHouseCityView.setOnClickListener(null);
    rlHouseCityView = null;
    rlLiftCityView.setOnClickListener(null);
    rlLiftCityView = null;
  }
}
