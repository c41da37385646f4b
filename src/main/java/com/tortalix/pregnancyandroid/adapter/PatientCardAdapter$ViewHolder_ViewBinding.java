/*
 * Wires the seven text views of a PatientCardAdapter row holder to the children of an inflated row
 * and clears them later. The constructor requires each id to be present as a TextView. unbind
 * drops the holder reference before nulling the fields, and it throws if the bindings were already
 * cleared, so each binding instance is unbound at most once.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class PatientCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is how a second unbind call is rejected.
   */
  private PatientCardAdapter.ViewHolder target;

  @UiThread
  public PatientCardAdapter$ViewHolder_ViewBinding(PatientCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each field name matches its view id, and the quoted name appears in the error raised when
    // the row layout lacks that id or holds a different view type.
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
    // Copying to a local lets the field be cleared first while the holder's views are still
    // released below.
    PatientCardAdapter.ViewHolder target = this.target;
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
