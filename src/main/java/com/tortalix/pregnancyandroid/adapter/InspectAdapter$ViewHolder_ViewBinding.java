/*
 * Wires the ten view fields of an InspectAdapter row holder to the children of an inflated row,
 * then clears them again on request. The constructor looks up each child by resource id and
 * expected type. unbind first drops its own reference to the holder and then nulls every field, so
 * each binding can be unbound only once.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class InspectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that is how a second unbind call is detected
   * and rejected.
   */
  private InspectAdapter.ViewHolder target;

  @UiThread
  public InspectAdapter$ViewHolder_ViewBinding(InspectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the child to exist under source with the given class. The quoted field
    // name only labels the error raised when it does not, so a layout missing any of these ids
    // fails here at bind time.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWeekRange = Utils.findRequiredViewAsType(source, R.id.tv_week_range, "field 'tvWeekRange'", TextView.class);
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tvDateRange'", TextView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.tvAlertDate = Utils.findRequiredViewAsType(source, R.id.tv_alert_date, "field 'tvAlertDate'", TextView.class);
    target.tvImportanceContent = Utils.findRequiredViewAsType(source, R.id.tv_importance_content, "field 'tvImportanceContent'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvImportance = Utils.findRequiredViewAsType(source, R.id.tv_importance, "field 'tvImportance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's views so they no longer stay reachable through
    // it.
    target.llRoot = null;
    target.tvTitle = null;
    target.tvWeekRange = null;
    target.tvDateRange = null;
    target.ivClock = null;
    target.tvAlert = null;
    target.tvAlertDate = null;
    target.tvImportanceContent = null;
    target.ivArrow = null;
    target.tvImportance = null;
  }
}
