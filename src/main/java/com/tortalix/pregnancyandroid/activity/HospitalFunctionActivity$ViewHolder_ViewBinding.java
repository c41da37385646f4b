/*
 * Fills a HospitalFunctionActivity.ViewHolder from a source view supplied by the caller. Because
 * the holder is not an activity, there is no one-argument constructor, and the caller must pass
 * the view that contains the ids. No click listeners are set, so unbind only nulls the seven
 * fields it assigned.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

/**
 * Binds the patient card inside rl_select_patient: the empty text, the card block and its name, mobile,
 * card and record numbers.
 */
public class HospitalFunctionActivity$ViewHolder_ViewBinding implements Unbinder {
  private HospitalFunctionActivity.ViewHolder target;

  @UiThread
  public HospitalFunctionActivity$ViewHolder_ViewBinding(HospitalFunctionActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing under source or has the wrong widget type, so the
    // source view must contain all seven ids.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvRecordNo = Utils.findRequiredViewAsType(source, R.id.tv_record_no, "field 'tvRecordNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalFunctionActivity.ViewHolder target = this.target;
    // Single use: target is nulled next, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the view references held by the holder; the holder itself is left for its
    // owner to discard.
    target.tvEmpty = null;
    target.tvUnbind = null;
    target.tvName = null;
    target.tvMobile = null;
    target.rlCard = null;
    target.tvCardNo = null;
    target.tvRecordNo = null;
  }
}
