/*
 * Binds InspectDetailActivity's views and click handlers from a root view and releases them in
 * unbind. Views that carry both a field and a handler are looked up once, cast into the field and
 * given a listener; tv_action_right, btn_submit, ll_action_left and btn_yycj get debounced click
 * listeners, and lv gets an item-click listener. Each view with a listener is also kept in a
 * private field so unbind can detach it. unbind clears every activity field and listener, and it
 * throws if called again.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class InspectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind.
   */
  private InspectDetailActivity target;

  /**
   * Each of these five fields holds one view that had a listener installed, solely for unbind to
   * remove it.
   */
  private View view2131755229;

  private View view2131755261;

  private View view2131755247;

  private View view2131755224;

  private View view2131755619;

  @UiThread
  public InspectDetailActivity_ViewBinding(InspectDetailActivity target) {
    // Uses the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectDetailActivity_ViewBinding(final InspectDetailActivity target, View source) {
    this.target = target;

    View view;
    // Any missing required view, or one of the wrong class, makes the constructor throw, with the
    // field or method named in the message.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickRight'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWeekRange = Utils.findRequiredViewAsType(source, R.id.tv_week_range, "field 'tvWeekRange'", TextView.class);
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tv_date_range, "field 'tvDateRange'", TextView.class);
    target.tvInspectItems = Utils.findRequiredViewAsType(source, R.id.tv_inspect_items, "field 'tvInspectItems'", TextView.class);
    // The list gets an item-click listener rather than a click listener, forwarding all four
    // arguments to onItemClick.
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClick'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", ListView.class);
    // The cast assumes the lv view is an AdapterView, which the ListView cast above has already
    // checked.
    view2131755261 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", LinearLayout.class);
    view2131755247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // The back area and btn_yycj are bound to methods only, with no activity field.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yycj, "method 'onClickYYCJ'");
    view2131755619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYYCJ();
      }
    });
  }

  /**
   * Must run once, after the constructor; overrides have to call through because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    InspectDetailActivity target = this.target;
    // Clearing target before the rest makes a repeated call fail fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionRight = null;
    target.tvActionTitle = null;
    target.tvTitle = null;
    target.tvWeekRange = null;
    target.tvDateRange = null;
    target.tvInspectItems = null;
    target.lv = null;
    target.vEmpty = null;
    target.tvAdvice = null;
    target.tvState = null;
    target.tvTime = null;
    target.btnSubmit = null;

    // Detaching each listener drops the references back to the activity that the anonymous
    // listeners captured. The list's listener is removed through the AdapterView method that set
    // it.
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    ((AdapterView<?>) view2131755261).setOnItemClickListener(null);
    view2131755261 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755619.setOnClickListener(null);
    view2131755619 = null;
  }
}
