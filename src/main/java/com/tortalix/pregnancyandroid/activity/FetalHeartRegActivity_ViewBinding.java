/*
 * Connects FetalHeartRegActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields, and attaches debouncing click listeners that forward to OnClick or
 * onClickBack. The clickable views are also kept in this object's own fields, so unbind can remove
 * their listeners after clearing the activity's fields. Construct it once the content view is set,
 * and call unbind at most once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class FetalHeartRegActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as already released.
   */
  private FetalHeartRegActivity target;

  /**
   * Kept only so unbind can detach the listeners; the back area and the check row have no activity
   * field, so these are their only references here.
   */
  private View tvDateView;
  private View tvCounterView;
  private View tvXieyiView;
  private View btnConfirmView;
  private View backView;
  private View relCheckView;

  @UiThread
  public FetalHeartRegActivity_ViewBinding(FetalHeartRegActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalHeartRegActivity_ViewBinding(final FetalHeartRegActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is missing or the view has
    // another type.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_fetal_heart_name, "field 'etName'", EditText.class);
    target.etSfzh = Utils.findRequiredViewAsType(source, R.id.et_fetal_heart_sfzh, "field 'etSfzh'", EditText.class);
    // The date view is both a field and a click target, so it is found once, cast for the field,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_fetal_heart_date, "field 'tvDate' and method 'OnClick'");
    target.tvDate = Utils.castView(view, R.id.tv_fetal_heart_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // A second tap that arrives before the first has been handled is ignored, so a quick double
    // tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_fetal_heart_mobile, "field 'etMobile'", TextView.class);
    target.etlxrName = Utils.findRequiredViewAsType(source, R.id.et_fetal_heart_lxrname, "field 'etlxrName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fetal_heart_counter, "field 'tvCounter' and method 'OnClick'");
    target.tvCounter = Utils.castView(view, R.id.tv_fetal_heart_counter, "field 'tvCounter'", TextView.class);
    tvCounterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etlxrMobile = Utils.findRequiredViewAsType(source, R.id.et_fetal_heart_lxrmobile, "field 'etlxrMobile'", EditText.class);
    target.imCheck = Utils.findRequiredViewAsType(source, R.id.im_check, "field 'imCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'OnClick'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fetal_heart_confirm, "field 'btnConfirm' and method 'OnClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_fetal_heart_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // No activity field is bound for the back area or the check row; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_check, "method 'OnClick'");
    relCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalHeartRegActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.etName = null;
    target.etSfzh = null;
    target.tvDate = null;
    target.etMobile = null;
    target.etlxrName = null;
    target.tvCounter = null;
    target.etlxrMobile = null;
    target.imCheck = null;
    target.tvXieyi = null;
    target.btnConfirm = null;

    // Listeners are removed so the views no longer call into the released activity.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvCounterView.setOnClickListener(null);
    tvCounterView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    relCheckView.setOnClickListener(null);
    relCheckView = null;
  }
}
