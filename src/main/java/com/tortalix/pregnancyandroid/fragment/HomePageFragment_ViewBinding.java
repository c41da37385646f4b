/*
 * Wires HomePageFragment to its layout by looking up 29 views by id and writing them into the
 * fragment's fields, and attaches debounced click listeners to six views. Four views (iv_baby,
 * tv_baby_born, tv_menstrual, iv_doctor) are both stored and clickable. tv_add_baby and
 * tv_health_plan only carry a click handler and get no fragment field. The constructor runs on the
 * UI thread against an already inflated source view. unbind must run once, and afterwards all 29
 * fields are null.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshStickyScrollView;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.view.CircleImageView;
import com.tortalix.pregnancyandroid.widget.RatioViewPager;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind tells that it has
   * already run.
   */
  private HomePageFragment target;

  /**
   * Each of these six fields holds a clickable view only so unbind can detach its listener. For
   * tv_add_baby and tv_health_plan they are the only references the binding keeps.
   */
  private View ivBabyView;

  private View tvBabyBornView;

  private View tvMenstrualView;

  private View ivDoctorView;

  private View tvAddBabyView;

  private View tvHealthPlanView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. A layout change that drops or retypes one of these views therefore fails here
    // at bind time, not later as a null field.
    target.ptrsv = Utils.findRequiredViewAsType(source, R.id.ptrsv, "field 'ptrsv'", PullToRefreshStickyScrollView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", RatioViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
    target.gvIcon = Utils.findRequiredViewAsType(source, R.id.gv_icon, "field 'gvIcon'", GridView.class);
    target.llHealth = Utils.findRequiredViewAsType(source, R.id.ll_health, "field 'llHealth'", LinearLayout.class);
    target.rlDueDateSet = Utils.findRequiredViewAsType(source, R.id.rl_due_date_set, "field 'rlDueDateSet'", RelativeLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    // Views that are both stored and clickable are looked up once with findRequiredView and then
    // cast, so the field and the listener share the same View.
    view = Utils.findRequiredView(source, R.id.iv_baby, "field 'ivBaby' and method 'onClickBaby'");
    target.ivBaby = Utils.castView(view, R.id.iv_baby, "field 'ivBaby'", CircleImageView.class);
    ivBabyView = view;
    // The debounced listener only forwards to the fragment; the clicked view argument is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBaby();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baby_born, "field 'tvBabyBorn' and method 'onClickState'");
    target.tvBabyBorn = Utils.castView(view, R.id.tv_baby_born, "field 'tvBabyBorn'", TextView.class);
    tvBabyBornView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickState();
      }
    });
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.img_rqcode = Utils.findRequiredViewAsType(source, R.id.img_rqcode, "field 'img_rqcode'", ImageView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.placeHolderView = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolderView'");
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.lvNews = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lvNews'", ListView.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_log_in, "field 'rlLogin'", RelativeLayout.class);
    target.ivLogin = Utils.findRequiredViewAsType(source, R.id.iv_log_in, "field 'ivLogin'", ImageView.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.lvPlan = Utils.findRequiredViewAsType(source, R.id.lv_plan, "field 'lvPlan'", ListView.class);
    target.llPlan = Utils.findRequiredViewAsType(source, R.id.ll_plan, "field 'llPlan'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
    target.rlDiary = Utils.findRequiredViewAsType(source, R.id.rl_diary, "field 'rlDiary'", RelativeLayout.class);
    target.vpLeft = Utils.findRequiredViewAsType(source, R.id.vp_left, "field 'vpLeft'", RatioViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_menstrual, "field 'tvMenstrual' and method 'onClickMenstrual'");
    target.tvMenstrual = Utils.castView(view, R.id.tv_menstrual, "field 'tvMenstrual'", TextView.class);
    tvMenstrualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenstrual();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doctor, "field 'ivDoctor' and method 'onClickDoctor'");
    target.ivDoctor = Utils.castView(view, R.id.iv_doctor, "field 'ivDoctor'", ImageView.class);
    ivDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDoctor();
      }
    });
    // Only a method is bound here, so the error text names only onClickAddBaby and no fragment
    // field receives the view.
    view = Utils.findRequiredView(source, R.id.tv_add_baby, "method 'onClickAddBaby'");
    tvAddBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddBaby();
      }
    });
    // Like tv_add_baby, this view is reachable only through tvHealthPlanView, which unbind needs
    // for detaching.
    view = Utils.findRequiredView(source, R.id.tv_health_plan, "method 'onClickHealthPlan'");
    tvHealthPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHealthPlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above instead of running
    // the teardown twice.
    this.target = null;

    // After this block every bound field in the fragment is null; fragment code that runs after
    // unbind must not use them.
    target.ptrsv = null;
    target.vp = null;
    target.llDots = null;
    target.gvIcon = null;
    target.llHealth = null;
    target.rlDueDateSet = null;
    target.tvTop = null;
    target.tvBottom = null;
    target.ivBaby = null;
    target.tvBabyBorn = null;
    target.tvWeek = null;
    target.img_rqcode = null;
    target.placeHolderView = null;
    target.rlTop = null;
    target.lvNews = null;
    target.rlLogin = null;
    target.ivLogin = null;
    target.hsv = null;
    target.rg = null;
    target.lvPlan = null;
    target.llPlan = null;
    target.tvEmpty = null;
    target.flBanner = null;
    target.rlDiary = null;
    target.vpLeft = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvMenstrual = null;
    target.ivDoctor = null;

    // Listeners are removed because each captures the fragment, and leaving them would keep it
    // reachable from the views. The view fields are then nulled so the binding holds no views
    // either.
    ivBabyView.setOnClickListener(null);
    ivBabyView = null;
    tvBabyBornView.setOnClickListener(null);
    tvBabyBornView = null;
    tvMenstrualView.setOnClickListener(null);
    tvMenstrualView = null;
    ivDoctorView.setOnClickListener(null);
    ivDoctorView = null;
    tvAddBabyView.setOnClickListener(null);
    tvAddBabyView = null;
    tvHealthPlanView.setOnClickListener(null);
    tvHealthPlanView = null;
  }
}
