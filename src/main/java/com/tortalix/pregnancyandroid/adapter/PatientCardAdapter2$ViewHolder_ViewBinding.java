/*
 * Connects a PatientCardAdapter2.ViewHolder to the seven TextViews of one inflated row. The
 * constructor looks each one up in the source view by resource ID and stores it in the holder's
 * matching field. unbind later nulls those fields and drops the holder. The constructor must run
 * before the holder's fields are read, and unbind works only once per binding.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class PatientCardAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private PatientCardAdapter2.ViewHolder target;

  @UiThread
  public PatientCardAdapter2$ViewHolder_ViewBinding(PatientCardAdapter2.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the ID is not in the
    // row or the view there is not a TextView, so a mismatch between holder and layout shows up at
    // bind time.
    target.brlist_item_hzxm = Utils.findRequiredViewAsType(source, R.id.brlist_item_hzxm, "field 'brlist_item_hzxm'", TextView.class);
    target.brlist_item_cardnotype = Utils.findRequiredViewAsType(source, R.id.brlist_item_cardnotype, "field 'brlist_item_cardnotype'", TextView.class);
    target.brlist_item_cardno = Utils.findRequiredViewAsType(source, R.id.brlist_item_cardno, "field 'brlist_item_cardno'", TextView.class);
    target.brlist_item_blh = Utils.findRequiredViewAsType(source, R.id.brlist_item_blh, "field 'brlist_item_blh'", TextView.class);
    target.brlist_item_sfzh = Utils.findRequiredViewAsType(source, R.id.brlist_item_sfzh, "field 'brlist_item_sfzh'", TextView.class);
    target.brlist_item_lxdh = Utils.findRequiredViewAsType(source, R.id.brlist_item_lxdh, "field 'brlist_item_lxdh'", TextView.class);
    target.brlist_item_ghrq = Utils.findRequiredViewAsType(source, R.id.brlist_item_ghrq, "field 'brlist_item_ghrq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientCardAdapter2.ViewHolder target = this.target;
    // Reading target into a local first lets a second unbind call see null and throw, instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brlist_item_hzxm = null;
    target.brlist_item_cardnotype = null;
    target.brlist_item_cardno = null;
    target.brlist_item_blh = null;
    target.brlist_item_sfzh = null;
    target.brlist_item_lxdh = null;
    target.brlist_item_ghrq = null;
  }
}
