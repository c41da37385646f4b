/*
 * Wires the four text views of a MonitorFHAdapter row holder to an inflated row and releases them.
 * unbind refuses a second call by checking whether the holder reference has already been cleared.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class MonitorFHAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonitorFHAdapter.ViewHolder target;

  @UiThread
  public MonitorFHAdapter$ViewHolder_ViewBinding(MonitorFHAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must exist under source as a TextView; otherwise binding fails with the quoted field
    // name in the error.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvAvgRate = Utils.findRequiredViewAsType(source, R.id.tv_avg_rate, "field 'tvAvgRate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvMonitorDate = Utils.findRequiredViewAsType(source, R.id.tv_monitor_date, "field 'tvMonitorDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorFHAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvState = null;
    target.tvAvgRate = null;
    target.tvWeek = null;
    target.tvMonitorDate = null;
  }
}
