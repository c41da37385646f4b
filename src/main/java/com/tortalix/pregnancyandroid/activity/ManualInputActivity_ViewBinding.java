/*
 * Wires ManualInputActivity's views to its fields through ButterKnife's Utils lookups and attaches
 * its click handlers, then undoes all of it in unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor fills the title, the save button and ten
 * EditText fields, and keeps the two clickable views so unbind can detach their listeners. unbind
 * works once only; a second call finds target null and throws.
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

public class ManualInputActivity_ViewBinding implements Unbinder {
  private ManualInputActivity target;

  /**
   * Kept only so unbind can remove the save listener; view2131755224 plays the same role for the
   * back view.
   */
  private View view2131755229;

  private View view2131755224;

  @UiThread
  public ManualInputActivity_ViewBinding(ManualInputActivity target) {
    // Uses the whole window as the search root, so every required id must be present in the
    // activity's current layout, or findRequiredView throws with the quoted field description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualInputActivity_ViewBinding(final ManualInputActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvRight field and the onClickSave handler, so the view is fetched
    // once and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvRight' and method 'onClickSave'");
    target.tvRight = Utils.castView(view, R.id.tv_action_right, "field 'tvRight'", TextView.class);
    view2131755229 = view;
    // The debouncing listener ignores a tap that lands while an earlier one is still being
    // handled, so a quick double tap calls onClickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.manual_gy = Utils.findRequiredViewAsType(source, R.id.manual_gy, "field 'manual_gy'", EditText.class);
    target.manual_dy = Utils.findRequiredViewAsType(source, R.id.manual_dy, "field 'manual_dy'", EditText.class);
    target.manual_mb = Utils.findRequiredViewAsType(source, R.id.manual_mb, "field 'manual_mb'", EditText.class);
    target.manual_xt = Utils.findRequiredViewAsType(source, R.id.manual_xt, "field 'manual_xt'", EditText.class);
    target.manual_tz = Utils.findRequiredViewAsType(source, R.id.manual_tz, "field 'manual_tz'", EditText.class);
    target.manual_tw = Utils.findRequiredViewAsType(source, R.id.manual_tw, "field 'manual_tw'", EditText.class);
    target.manual_nt = Utils.findRequiredViewAsType(source, R.id.manual_nt, "field 'manual_nt'", EditText.class);
    target.manual_bs = Utils.findRequiredViewAsType(source, R.id.manual_bs, "field 'manual_bs'", EditText.class);
    target.manual_sm = Utils.findRequiredViewAsType(source, R.id.manual_sm, "field 'manual_sm'", EditText.class);
    target.manual_zl = Utils.findRequiredViewAsType(source, R.id.manual_zl, "field 'manual_zl'", EditText.class);
    // ll_action_left has no field on the activity; it is looked up only to attach onClickBack.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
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
    ManualInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above rather
    // than clearing things twice.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.manual_gy = null;
    target.manual_dy = null;
    target.manual_mb = null;
    target.manual_xt = null;
    target.manual_tz = null;
    target.manual_tw = null;
    target.manual_nt = null;
    target.manual_bs = null;
    target.manual_sm = null;
    target.manual_zl = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the view references.
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
