/*
 * Looks up the views of a baby-details form under a root view, stores them in SaveBabyActivity's
 * fields, and sends taps on the back area, the submit button and each form row to the matching
 * handler on the activity. The constructor does every lookup and wiring step, and keeps each
 * clickable view in a private field. unbind later uses those fields to detach the listeners and
 * clears the activity's view fields. unbind may run only once per instance; a second call throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class SaveBabyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how unbind detects that it already
   * ran.
   */
  private SaveBabyActivity target;

  /**
   * Each clickable view is kept here, apart from the activity's fields, because unbind must reach
   * it to remove its listener and most of these views (btn_submit, the rl_ rows) have no field on
   * the activity at all.
   */
  private View llActionLeftView;

  private View btnSubmitView;

  private View rlHeadView;

  private View rlNicknameView;

  private View rlHeightView;

  private View rlWeightView;

  private View rlBabyBirthdayView;

  private View rlBabySexView;

  private View rlBornWeekView;

  private View rlBornModeView;

  private View rlBornNoView;

  @UiThread
  public SaveBabyActivity_ViewBinding(SaveBabyActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's window by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveBabyActivity_ViewBinding(final SaveBabyActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails when the id is absent or the view has another type, and the
    // quoted text names the field or method in that error.
    target.tvActionLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvActionLeft'", TextView.class);
    // ll_action_left is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and the same instance is kept for the listener.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClickBack'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    llActionLeftView = view;
    // DebouncingOnClickListener passes taps on to doClick, which forwards them to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvActionRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    target.ivActionRight = Utils.findRequiredViewAsType(source, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvBornWeek = Utils.findRequiredViewAsType(source, R.id.tv_born_week, "field 'tvBornWeek'", TextView.class);
    target.tvBornMode = Utils.findRequiredViewAsType(source, R.id.tv_born_mode, "field 'tvBornMode'", TextView.class);
    target.tvBornNo = Utils.findRequiredViewAsType(source, R.id.tv_born_no, "field 'tvBornNo'", TextView.class);
    target.etProveNo = Utils.findRequiredViewAsType(source, R.id.et_prove_no, "field 'etProveNo'", EditText.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'etIdNo'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etBornLocation = Utils.findRequiredViewAsType(source, R.id.et_born_location, "field 'etBornLocation'", EditText.class);
    target.etBornOrg = Utils.findRequiredViewAsType(source, R.id.et_born_org, "field 'etBornOrg'", EditText.class);
    // btn_submit only gets a listener; the activity has no field for it, so btnSubmitView is the
    // only reference kept.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSave'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    // Every remaining row follows the same three steps: find the view, remember it for unbind,
    // attach a listener that calls one activity method.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClickHead'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClickNickname'");
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'onClickHeight'");
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClickWeight'");
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_baby_birthday, "method 'onClickBirthday'");
    rlBabyBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_baby_sex, "method 'onClickSex'");
    rlBabySexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_born_week, "method 'onClickBornWeek'");
    rlBornWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The birth-week, birth-mode and birth-number handlers receive the tapped view, while the
        // other handlers take no argument.
        target.onClickBornWeek(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_born_mode, "method 'onClickBornMode'");
    rlBornModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBornMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_born_no, "method 'onClickBornNo'");
    rlBornNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBornNo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveBabyActivity target = this.target;
    // A second unbind finds target already null and throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the teardown, so any later call to unbind hits the
    // check above.
    this.target = null;

    // Clears every view field the constructor set on the activity.
    target.tvActionLeft = null;
    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.ivActionRight = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvWeight = null;
    target.tvHeight = null;
    target.tvBornWeek = null;
    target.tvBornMode = null;
    target.tvBornNo = null;
    target.etProveNo = null;
    target.etIdNo = null;
    target.etAddress = null;
    target.etBornLocation = null;
    target.etBornOrg = null;

    // Each listener captures the activity, so the listener must be removed from the view as well
    // as the field being cleared, or the view would still reference the activity.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    rlBabyBirthdayView.setOnClickListener(null);
    rlBabyBirthdayView = null;
    rlBabySexView.setOnClickListener(null);
    rlBabySexView = null;
    rlBornWeekView.setOnClickListener(null);
    rlBornWeekView = null;
    rlBornModeView.setOnClickListener(null);
    rlBornModeView = null;
    rlBornNoView.setOnClickListener(null);
    rlBornNoView = null;
  }
}
