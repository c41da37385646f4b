/*
 * Connects MCStackAdapter's VaccineViewHolder to the views of one inflated card and routes taps on
 * the child label to the holder. The constructor stores eleven views in holder fields, then
 * attaches a debouncing click listener to R.id.tv_child that forwards to target.onClick. unbind
 * clears every field and detaches that listener. The constructor must run before the holder is
 * used, and unbind only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

/**
 * Binds the views of the card stack's VaccineViewHolder card and routes its taps.
 */
public class MCStackAdapter$VaccineViewHolder_ViewBinding implements Unbinder {
  private MCStackAdapter.VaccineViewHolder target;

  /**
   * Kept only so unbind can detach the click listener; the holder's own tvChild field is cleared
   * separately.
   */
  private View view_tv_child;

  @UiThread
  public MCStackAdapter$VaccineViewHolder_ViewBinding(final MCStackAdapter.VaccineViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong class, naming the
    // field in the message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivFore = Utils.findRequiredViewAsType(source, R.id.iv_fore, "field 'ivFore'", ImageView.class);
    target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tvChild'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // The three empty views are fetched as plain Views, so only the presence of their ids is
    // checked, not their type.
    target.emptyPregnancy = Utils.findRequiredView(source, R.id.empty_pregnancy, "field 'emptyPregnancy'");
    target.emptyChild = Utils.findRequiredView(source, R.id.empty_child, "field 'emptyChild'");
    target.emptyVaccine = Utils.findRequiredView(source, R.id.empty_vaccine, "field 'emptyVaccine'");
    // R.id.tv_child is looked up a second time for the click hook. It is the same view already
    // stored in tvChild, described here as the method in any error.
    view = Utils.findRequiredView(source, R.id.tv_child, "method 'onClick'");
    view_tv_child = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous tap has been
    // dispatched, then passes the view to the holder's onClick.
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
    MCStackAdapter.VaccineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.flHeader = null;
    target.llContainer = null;
    target.ivFore = null;
    target.tvChild = null;
    target.tvTitle = null;
    target.rg = null;
    target.lv = null;
    target.emptyPregnancy = null;
    target.emptyChild = null;
    target.emptyVaccine = null;

    // Removing the listener drops the anonymous class's reference to target, so the cleared holder
    // is no longer reachable through the view.
    view_tv_child.setOnClickListener(null);
    view_tv_child = null;
  }
}
