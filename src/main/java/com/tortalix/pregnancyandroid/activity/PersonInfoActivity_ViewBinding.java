/*
 * Binds the personal-information screen. Twenty-two views are copied into the activity's fields,
 * and eight rows or controls get click listeners that call the matching activity handler. The
 * views holding listeners are kept in fields so unbind can detach them. unbind also nulls every
 * view field in the activity, so the activity must not use them afterwards. Binding needs every
 * listed id in the source view, and unbind may run only once.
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

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. It is set to null by unbind, which also marks the binding as
   * cleared.
   */
  private PersonInfoActivity target;

  /**
   * Clickable views kept only for detaching their listeners in unbind. Each pairs with one handler
   * set in the constructor.
   */
  private View viewLlActionLeft;
  private View viewFlHead;
  private View viewRlNickname;
  private View viewRlMyState;
  private View viewRlHeight;
  private View viewRlWeight;
  private View viewRlBirthday;
  private View viewRlHospital;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Searching the decor view covers the whole window. It must be called after the content view
    // is set, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    // Any source view containing the ids works, so the same binding applies when the views sit
    // inside another root.
    this.target = target;

    View view;
    // Lookup and cast happen together. A missing id or a view of another class fails here, and the
    // message names the field.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // llAlreadyPregnant, llBabyBorn and llUnPregnant are bound as LinearLayout, so the layout must
    // declare those ids with that type.
    target.llAlreadyPregnant = Utils.findRequiredViewAsType(source, R.id.ll_already_pregnant, "field 'llAlreadyPregnant'", LinearLayout.class);
    target.llBabyBorn = Utils.findRequiredViewAsType(source, R.id.ll_baby_born, "field 'llBabyBorn'", LinearLayout.class);
    target.tvMyState = Utils.findRequiredViewAsType(source, R.id.tv_my_state, "field 'tvMyState'", TextView.class);
    target.tvLastMenstrual = Utils.findRequiredViewAsType(source, R.id.tv_last_menstrual, "field 'tvLastMenstrual'", TextView.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvMenstrualCycle = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_cycle, "field 'tvMenstrualCycle'", TextView.class);
    target.tvBabyBirthday = Utils.findRequiredViewAsType(source, R.id.tv_baby_birthday, "field 'tvBabyBirthday'", TextView.class);
    target.tvBabySex = Utils.findRequiredViewAsType(source, R.id.tv_baby_sex, "field 'tvBabySex'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.llUnPregnant = Utils.findRequiredViewAsType(source, R.id.ll_un_pregnant, "field 'llUnPregnant'", LinearLayout.class);
    // The fields ending in 0 are separate views with their own ids, not aliases of
    // tvLastMenstrual, tvMenstrualCycle and tvMenstrualLength.
    target.tvLastMenstrual0 = Utils.findRequiredViewAsType(source, R.id.tv_last_menstrual0, "field 'tvLastMenstrual0'", TextView.class);
    target.tvMenstrualCycle0 = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_cycle0, "field 'tvMenstrualCycle0'", TextView.class);
    target.tvMenstrualLength0 = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_length0, "field 'tvMenstrualLength0'", TextView.class);
    target.tvMenstrualLength = Utils.findRequiredViewAsType(source, R.id.tv_menstrual_length, "field 'tvMenstrualLength'", TextView.class);
    // The back control is wired to onClick, a handler with no parameters, so the tapped view is
    // not passed on. p0 is ignored in every listener below.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each row follows the same pattern: find the view, store it for unbind, then attach a
    // debounced listener that calls one handler on the activity.
    view = Utils.findRequiredView(source, R.id.fl_head, "method 'onClickHead'");
    viewFlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClickNickname'");
    viewRlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_state, "method 'onClickMyState'");
    viewRlMyState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyState();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'onClickHeight'");
    viewRlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClickWeight'");
    viewRlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClickBirthday'");
    viewRlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday();
      }
    });
    // The hospital row calls onClickRlHospital. The quoted method name is used only in the failure
    // message if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_hospital, "method 'onClickRlHospital'");
    viewRlHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlHospital();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the clearing below proceed while
    // any later call is rejected.
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled here, so adding a binding means adding its
    // clear as well.
    target.tvActionTitle = null;
    target.tvNickname = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvMobile = null;
    target.tvBirthday = null;
    target.ivHead = null;
    target.llAlreadyPregnant = null;
    target.llBabyBorn = null;
    target.tvMyState = null;
    target.tvLastMenstrual = null;
    target.tvDueDate = null;
    target.tvMenstrualCycle = null;
    target.tvBabyBirthday = null;
    target.tvBabySex = null;
    target.tvHospital = null;
    target.tvBind = null;
    target.llUnPregnant = null;
    target.tvLastMenstrual0 = null;
    target.tvMenstrualCycle0 = null;
    target.tvMenstrualLength0 = null;
    target.tvMenstrualLength = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture the
    // activity, and views that outlive this binding would otherwise keep it reachable.
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewFlHead.setOnClickListener(null);
    viewFlHead = null;
    viewRlNickname.setOnClickListener(null);
    viewRlNickname = null;
    viewRlMyState.setOnClickListener(null);
    viewRlMyState = null;
    viewRlHeight.setOnClickListener(null);
    viewRlHeight = null;
    viewRlWeight.setOnClickListener(null);
    viewRlWeight = null;
    viewRlBirthday.setOnClickListener(null);
    viewRlBirthday = null;
    viewRlHospital.setOnClickListener(null);
    viewRlHospital = null;
  }
}
