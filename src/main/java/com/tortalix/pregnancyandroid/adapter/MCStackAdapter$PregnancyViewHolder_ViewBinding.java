/*
 * Connects MCStackAdapter's PregnancyViewHolder to the views of one inflated card. The constructor
 * fills the holder's eight view fields from source by id, and unbind sets them back to null. The
 * holder's fields are usable only between these two calls, and unbind is allowed once.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

/**
 * Binds the views of the card stack's PregnancyViewHolder card.
 */
public class MCStackAdapter$PregnancyViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are already gone.
   */
  private MCStackAdapter.PregnancyViewHolder target;

  @UiThread
  public MCStackAdapter$PregnancyViewHolder_ViewBinding(final MCStackAdapter.PregnancyViewHolder target, View source) {
    this.target = target;

    // Every lookup throws when the id is absent under source or the view has the wrong class, with
    // the field name in the message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivFore = Utils.findRequiredViewAsType(source, R.id.iv_fore, "field 'ivFore'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // empty is fetched as a plain View, so any widget type in the layout is accepted for
    // R.id.empty; only its presence is required.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MCStackAdapter.PregnancyViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.flHeader = null;
    target.llContainer = null;
    target.ivFore = null;
    target.tvTitle = null;
    target.rg = null;
    target.lv = null;
    target.empty = null;
  }
}
