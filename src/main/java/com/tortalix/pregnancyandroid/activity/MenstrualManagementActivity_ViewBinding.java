/*
 * Wires the menstrual-management screen's views and click handlers into a
 * MenstrualManagementActivity, and later tears that wiring down. The constructor finds each
 * required view under the source view by resource id and assigns it to the activity's field. For
 * four clickable views it also installs a debouncing listener that calls the matching activity
 * method, and keeps those views in fields so unbind can detach the listeners. unbind is meant to
 * be called once after construction; a second call throws IllegalStateException.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.tortalix.pregnancyandroid.R;

public class MenstrualManagementActivity_ViewBinding implements Unbinder {
  private MenstrualManagementActivity target;

  /**
   * Like the other three view fields, this is set once in the constructor and read only by unbind,
   * which uses it to remove the click listener and then nulls it.
   */
  private View view2131755224;

  private View view2131755685;

  private View view2131755686;

  private View view2131755689;

  @UiThread
  public MenstrualManagementActivity_ViewBinding(MenstrualManagementActivity target) {
    // Uses the activity window's decor view as the lookup root, so every bound id must exist
    // somewhere in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenstrualManagementActivity_ViewBinding(final MenstrualManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // is not of the requested class, so dropping or retyping one of these views in the layout
    // breaks binding at construction time.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.tvChances = Utils.findRequiredViewAsType(source, R.id.tv_chances, "field 'tvChances'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvRecordDetail = Utils.findRequiredViewAsType(source, R.id.tv_record_detail, "field 'tvRecordDetail'", TextView.class);
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // A view that has both a field and a click handler is found once, then cast for the field and
    // reused for the listener, so the field and the clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClickStart'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    view2131755685 = view;
    // The debouncing listener ignores a rapid repeat tap, so a double tap does not run
    // onClickStart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClickFinish'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    view2131755686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record, "field 'rlRecord' and method 'onClickRecord'");
    target.rlRecord = Utils.castView(view, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
    view2131755689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
    // The back control is bound only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenstrualManagementActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.widget = null;
    target.tvChances = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvRecordDetail = null;
    target.rlBtn = null;
    target.llBtn = null;
    target.tvStart = null;
    target.tvFinish = null;
    target.rlRecord = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    view2131755685.setOnClickListener(null);
    view2131755685 = null;
    view2131755686.setOnClickListener(null);
    view2131755686 = null;
    view2131755689.setOnClickListener(null);
    view2131755689 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
