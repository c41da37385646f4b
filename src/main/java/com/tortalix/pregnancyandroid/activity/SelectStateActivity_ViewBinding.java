/*
 * Wires SelectStateActivity's fields and four click handlers onto a root view, and tears them down
 * in unbind. tv_show3 goes to onClick(View), iv_action_left to onClickBack, iv_state0 to
 * onClickRl0 and iv_state1 to onClickRl1. All four use debounced listeners. The four clickable
 * views are stored here so unbind can detach their listeners after nulling the activity's five
 * view fields. unbind works once; after that target is null and it throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class SelectStateActivity_ViewBinding implements Unbinder {
  private SelectStateActivity target;

  /**
   * These four fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View tvShow3View;
  private View ivActionLeftView;
  private View ivState0View;
  private View ivState1View;

  @UiThread
  public SelectStateActivity_ViewBinding(SelectStateActivity target) {
    // The decor view as root means every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStateActivity_ViewBinding(final SelectStateActivity target, View source) {
    this.target = target;

    View view;
    target.relTvshow = Utils.findRequiredViewAsType(source, R.id.rel_tvshow, "field 'relTvshow'", RelativeLayout.class);
    // tv_show3 both fills a field and takes a listener, so it is found untyped, then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_show3, "field 'tvShow3' and method 'onClick'");
    target.tvShow3 = Utils.castView(view, R.id.tv_show3, "field 'tvShow3'", TextView.class);
    tvShow3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_left, "field 'ivActionLeft' and method 'onClickBack'");
    target.ivActionLeft = Utils.castView(view, R.id.iv_action_left, "field 'ivActionLeft'", ImageView.class);
    ivActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.linLayout = Utils.findRequiredViewAsType(source, R.id.lin_layout, "field 'linLayout'", LinearLayout.class);
    // iv_state0 gets only a listener here; it is looked up again below as an ImageView for the ivs
    // list.
    view = Utils.findRequiredView(source, R.id.iv_state0, "method 'onClickRl0'");
    ivState0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRl0();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_state1, "method 'onClickRl1'");
    ivState1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRl1();
      }
    });
    // Order matters: ivs.get(0) is iv_state0, which opens UnPregnantActivity, and ivs.get(1) is
    // iv_state1, which opens AlreadyPregnantActivity.
    target.ivs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_state0, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_state1, "field 'ivs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStateActivity target = this.target;
    // Nulling target right after this check makes any second unbind call throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relTvshow = null;
    target.tvShow3 = null;
    target.ivActionLeft = null;
    target.linLayout = null;
    target.ivs = null;

    tvShow3View.setOnClickListener(null);
    tvShow3View = null;
    ivActionLeftView.setOnClickListener(null);
    ivActionLeftView = null;
    ivState0View.setOnClickListener(null);
    ivState0View = null;
    ivState1View.setOnClickListener(null);
    ivState1View = null;
  }
}
