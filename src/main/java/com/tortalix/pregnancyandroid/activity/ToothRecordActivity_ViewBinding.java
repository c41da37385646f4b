/*
 * Binds ToothRecordActivity's views. Four text views go into fields, and the date button and the
 * back, right-action and submit controls call their own handlers. Twenty tooth image views, iv_u1
 * to iv_u10 and iv_d1 to iv_d10, all call onClick with the tapped view. The same twenty views are
 * also gathered into the ivs list so the activity can reach them by position. unbind clears the
 * fields and the list, detaches every listener and may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class ToothRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on that to reject a second call.
   */
  private ToothRecordActivity target;

  /**
   * Each click target's View is kept separately so unbind can detach its listener, even for views
   * the activity only sees through ivs.
   */
  private View viewBtnDate;

  private View viewLlActionLeft;

  private View viewLlActionRight;

  private View viewBtnSubmit;

  /**
   * The twenty tooth-view holders match the ivs entries one for one and are used only to remove
   * listeners.
   */
  private View viewIvU1;

  private View viewIvU2;

  private View viewIvU3;

  private View viewIvU4;

  private View viewIvU5;

  private View viewIvU6;

  private View viewIvU7;

  private View viewIvU8;

  private View viewIvU9;

  private View viewIvU10;

  private View viewIvD1;

  private View viewIvD2;

  private View viewIvD3;

  private View viewIvD4;

  private View viewIvD5;

  private View viewIvD6;

  private View viewIvD7;

  private View viewIvD8;

  private View viewIvD9;

  private View viewIvD10;

  @UiThread
  public ToothRecordActivity_ViewBinding(ToothRecordActivity target) {
    // The decor view is the search root, so every id must be present in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToothRecordActivity_ViewBinding(final ToothRecordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException quoting the field
    // name, so layout changes surface when the screen is bound.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvActionRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // btn_date is found once, cast to TextView for btnDate and reused for its listener, so the
    // field and the click target are the same view.
    view = Utils.findRequiredView(source, R.id.btn_date, "field 'btnDate' and method 'onClickDate'");
    target.btnDate = Utils.castView(view, R.id.btn_date, "field 'btnDate'", TextView.class);
    viewBtnDate = view;
    // Debounced: a second tap that arrives before the main thread re-enables clicks is dropped, so
    // a double tap calls onClickDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickDate receives the clicked view, unlike the back, right and submit handlers, which
        // take no argument.
        target.onClickDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The right side of the action bar has its own handler, onClickRight, separate from the tooth
    // taps.
    view = Utils.findRequiredView(source, R.id.ll_action_right, "method 'onClickRight'");
    viewLlActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    // Submit only gets a listener; the activity keeps no field for btn_submit.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // All twenty tooth views share onClick(View), so the activity tells the teeth apart by view id
    // or by the view's position in ivs.
    view = Utils.findRequiredView(source, R.id.iv_u1, "method 'onClick'");
    viewIvU1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u2, "method 'onClick'");
    viewIvU2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u3, "method 'onClick'");
    viewIvU3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u4, "method 'onClick'");
    viewIvU4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u5, "method 'onClick'");
    viewIvU5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u6, "method 'onClick'");
    viewIvU6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u7, "method 'onClick'");
    viewIvU7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u8, "method 'onClick'");
    viewIvU8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u9, "method 'onClick'");
    viewIvU9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_u10, "method 'onClick'");
    viewIvU10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The d views follow the u views with identical wiring; only the ids differ.
    view = Utils.findRequiredView(source, R.id.iv_d1, "method 'onClick'");
    viewIvD1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d2, "method 'onClick'");
    viewIvD2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d3, "method 'onClick'");
    viewIvD3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d4, "method 'onClick'");
    viewIvD4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d5, "method 'onClick'");
    viewIvD5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d6, "method 'onClick'");
    viewIvD6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d7, "method 'onClick'");
    viewIvD7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d8, "method 'onClick'");
    viewIvD8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d9, "method 'onClick'");
    viewIvD9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_d10, "method 'onClick'");
    viewIvD10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivs is filled after the listeners by looking each id up again, and the lookups return the
    // views already wired above. Order follows the arguments: iv_u1 to iv_u10 are indexes 0 to 9
    // and iv_d1 to iv_d10 are 10 to 19, so iv_d3 is ivs.get(12). Each entry must be an ImageView,
    // although the listener lookups above only needed a View.
    target.ivs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_u1, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u2, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u3, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u4, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u5, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u6, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u7, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u8, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u9, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_u10, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d1, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d2, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d3, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d4, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d5, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d6, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d7, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d8, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d9, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_d10, "field 'ivs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ToothRecordActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws instead of detaching the
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.tvName = null;
    target.btnDate = null;
    // Dropping the list releases the activity's hold on all twenty tooth views at once; their
    // listeners are removed separately below.
    target.ivs = null;

    // Each listener captured target, so detaching it removes the path from these views back to the
    // activity.
    viewBtnDate.setOnClickListener(null);
    viewBtnDate = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewLlActionRight.setOnClickListener(null);
    viewLlActionRight = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    // The twenty tooth views are released in the same u-then-d order in which they were bound.
    viewIvU1.setOnClickListener(null);
    viewIvU1 = null;
    viewIvU2.setOnClickListener(null);
    viewIvU2 = null;
    viewIvU3.setOnClickListener(null);
    viewIvU3 = null;
    viewIvU4.setOnClickListener(null);
    viewIvU4 = null;
    viewIvU5.setOnClickListener(null);
    viewIvU5 = null;
    viewIvU6.setOnClickListener(null);
    viewIvU6 = null;
    viewIvU7.setOnClickListener(null);
    viewIvU7 = null;
    viewIvU8.setOnClickListener(null);
    viewIvU8 = null;
    viewIvU9.setOnClickListener(null);
    viewIvU9 = null;
    viewIvU10.setOnClickListener(null);
    viewIvU10 = null;
    viewIvD1.setOnClickListener(null);
    viewIvD1 = null;
    viewIvD2.setOnClickListener(null);
    viewIvD2 = null;
    viewIvD3.setOnClickListener(null);
    viewIvD3 = null;
    viewIvD4.setOnClickListener(null);
    viewIvD4 = null;
    viewIvD5.setOnClickListener(null);
    viewIvD5 = null;
    viewIvD6.setOnClickListener(null);
    viewIvD6 = null;
    viewIvD7.setOnClickListener(null);
    viewIvD7 = null;
    viewIvD8.setOnClickListener(null);
    viewIvD8 = null;
    viewIvD9.setOnClickListener(null);
    viewIvD9 = null;
    viewIvD10.setOnClickListener(null);
    viewIvD10 = null;
  }
}
