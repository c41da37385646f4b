/*
 * Binds a FatherBasicInfoActivity to its form layout with Butter Knife. It fills six EditText
 * fields, the birth-date and title texts, and the right-hand action view. Five clickable views,
 * including the back area and two birth-date rows, all route to a single onClick(View), which must
 * decide what to do from the view it receives. unbind clears the fields and detaches the five
 * listeners, and it throws on a second call.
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

public class FatherBasicInfoActivity_ViewBinding implements Unbinder {
  private FatherBasicInfoActivity target;

  /**
   * Views that received listeners, kept only so unbind can detach them. tv_birth_date and
   * tv_action_right also appear in the activity's own fields.
   */
  private View viewTvBirthDate;

  private View viewTvActionRight;

  private View viewLlActionLeft;

  private View viewRlBirthDate;

  private View viewRlBirthDateTip;

  @UiThread
  public FatherBasicInfoActivity_ViewBinding(FatherBasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatherBasicInfoActivity_ViewBinding(final FatherBasicInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobil = Utils.findRequiredViewAsType(source, R.id.et_mobil, "field 'etMobil'", EditText.class);
    target.etWorkCompany = Utils.findRequiredViewAsType(source, R.id.et_work_company, "field 'etWorkCompany'", EditText.class);
    target.etNation = Utils.findRequiredViewAsType(source, R.id.et_nation, "field 'etNation'", EditText.class);
    target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
    target.etProfession = Utils.findRequiredViewAsType(source, R.id.et_profession, "field 'etProfession'", EditText.class);
    // The birth-date text is both stored in tvBirthDate and made clickable. Its clicks reach the
    // same onClick as the two birth-date rows, with the clicked view as the argument.
    view = Utils.findRequiredView(source, R.id.tv_birth_date, "field 'tvBirthDate' and method 'onClick'");
    target.tvBirthDate = Utils.castView(view, R.id.tv_birth_date, "field 'tvBirthDate'", TextView.class);
    viewTvBirthDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right-hand action view reaches onClick just like the other four views, so the handler
    // has to tell it apart from the rest by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    viewTvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // The back area reaches the shared onClick rather than a dedicated back handler. It is not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_birth_date and rl_birth_date_tip are separate views with separate listeners. Both must
    // exist in the layout, or construction throws.
    view = Utils.findRequiredView(source, R.id.rl_birth_date, "method 'onClick'");
    viewRlBirthDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the five views wired to onClick. A missing rl_birth_date_tip id makes
    // the whole constructor fail, even after the earlier bindings have been made.
    view = Utils.findRequiredView(source, R.id.rl_birth_date_tip, "method 'onClick'");
    viewRlBirthDateTip = view;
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
    FatherBasicInfoActivity target = this.target;
    // Nulling this.target first means a repeated unbind throws immediately, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobil = null;
    target.etWorkCompany = null;
    target.etNation = null;
    target.etIdCardNo = null;
    target.etProfession = null;
    target.tvBirthDate = null;
    target.tvActionRight = null;
    target.tvActionTitle = null;

    // Removing each listener releases the anonymous listener's hold on the activity. The listener
    // must be removed before the field is nulled, because the field is the only reference to the
    // view.
    viewTvBirthDate.setOnClickListener(null);
    viewTvBirthDate = null;
    viewTvActionRight.setOnClickListener(null);
    viewTvActionRight = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewRlBirthDate.setOnClickListener(null);
    viewRlBirthDate = null;
    viewRlBirthDateTip.setOnClickListener(null);
    viewRlBirthDateTip = null;
  }
}
