/*
 * Connects VaccineDetailActivity to its layout. It fills ten TextView fields and one LinearLayout
 * field on the activity from resource ids. Three views get debounced click listeners that call the
 * activity's submit, right-action and back handlers. Two of those views, the submit button and the
 * right action, are also stored in activity fields. unbind() reverses all of this once: it nulls
 * the activity's fields, removes each listener and drops the references held here.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class VaccineDetailActivity_ViewBinding implements Unbinder {
  private VaccineDetailActivity target;

  /**
   * The same view as target.btnSubmit. It is held here as well so unbind() can still remove its
   * listener after that field is nulled.
   */
  private View viewBtnSubmit;

  private View viewTvActionRight;

  private View viewLlActionLeft;

  @UiThread
  public VaccineDetailActivity_ViewBinding(VaccineDetailActivity target) {
    // Binds against the activity's decor view, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VaccineDetailActivity_ViewBinding(final VaccineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect_desc, "field 'tvEffect'", TextView.class);
    target.tvContraindication = Utils.findRequiredViewAsType(source, R.id.tv_contraindication_desc, "field 'tvContraindication'", TextView.class);
    target.tvReaction = Utils.findRequiredViewAsType(source, R.id.tv_reaction_desc, "field 'tvReaction'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The submit view is looked up only once and used both as a field and as a click source. The
    // description therefore names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    // castView throws when btn_submit is not a LinearLayout, even though the view was found.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", LinearLayout.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area_desc, "field 'tvArea'", TextView.class);
    // The right action is handled like the submit button: one lookup, cast to TextView for the
    // field, and a listener that calls onClickRight().
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickRight'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    viewTvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    // The back view is used only for its click, so only this object keeps it.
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
    VaccineDetailActivity target = this.target;
    // Guards against a repeated unbind(); target is nulled on the next line, before any other
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvDesc = null;
    target.tvName = null;
    target.tvEffect = null;
    target.tvContraindication = null;
    target.tvReaction = null;
    target.tvState = null;
    target.tvTime = null;
    // The activity's copy of the submit view is cleared here, while viewBtnSubmit below still
    // holds it for removing the listener.
    target.btnSubmit = null;
    target.tvArea = null;
    target.tvActionRight = null;

    // Listeners are removed after the fields are cleared, using the references kept here.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvActionRight.setOnClickListener(null);
    viewTvActionRight = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
