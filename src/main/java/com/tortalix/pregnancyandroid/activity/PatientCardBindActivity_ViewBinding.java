/*
 * Connects PatientCardBindActivity's fields and click handlers to the views in its layout and
 * releases them on unbind. Each required view is looked up from the source view and assigned to
 * the activity's field. The three clickable views are kept here so unbind can clear their
 * listeners before dropping them.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class PatientCardBindActivity_ViewBinding implements Unbinder {
  private PatientCardBindActivity target;

  /**
   * The yzmhq view, kept only so unbind can remove its click listener.
   */
  private View view2131755728;

  private View view2131755224;

  private View view2131755247;

  @UiThread
  public PatientCardBindActivity_ViewBinding(PatientCardBindActivity target) {
    // Without an explicit source, the window's decor view is searched, covering the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientCardBindActivity_ViewBinding(final PatientCardBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sjh = Utils.findRequiredViewAsType(source, R.id.sjh, "field 'sjh'", TextView.class);
    target.sfzh = Utils.findRequiredViewAsType(source, R.id.sfzh, "field 'sfzh'", TextView.class);
    target.klx = Utils.findRequiredViewAsType(source, R.id.klx, "field 'klx'", TextView.class);
    target.kh = Utils.findRequiredViewAsType(source, R.id.kh, "field 'kh'", TextView.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    // yzmhq is both a field and a click target, so it is fetched once untyped and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.yzmhq, "field 'yzmhq' and method 'onClickGetCode'");
    target.yzmhq = Utils.castView(view, R.id.yzmhq, "field 'yzmhq'", TextView.class);
    view2131755728 = view;
    // The debouncing listener drops a second tap that arrives while an earlier one is pending,
    // limiting repeat code requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCode();
      }
    });
    // The back area and submit button call handlers but have no activity fields.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    view2131755247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientCardBindActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields releases its references to the layout.
    target.tvActionTitle = null;
    target.name = null;
    target.sjh = null;
    target.sfzh = null;
    target.klx = null;
    target.kh = null;
    target.yzm = null;
    target.yzmhq = null;

    // Each listener is cleared before its stored view reference is dropped.
    view2131755728.setOnClickListener(null);
    view2131755728 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
  }
}
