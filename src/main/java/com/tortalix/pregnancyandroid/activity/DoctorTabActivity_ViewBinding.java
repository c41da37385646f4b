/*
 * Wires DoctorTabActivity to its layout. It looks up each required view by resource ID, assigns
 * the annotated fields and attaches debouncing click listeners that call the activity's handlers.
 * The constructor must run before the activity touches those fields, and unbind reverses it by
 * clearing the fields and listeners. The clicked views are kept in fields so that unbind can
 * detach their listeners.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class DoctorTabActivity_ViewBinding implements Unbinder {
  private DoctorTabActivity target;

  private View view2131755229;

  private View view2131755224;

  private View view2131755394;

  private View view2131755396;

  @UiThread
  public DoctorTabActivity_ViewBinding(DoctorTabActivity target) {
    // Uses the window's decor view as the search root, so every bound ID must lie inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorTabActivity_ViewBinding(final DoctorTabActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // tv_action_right is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickRight'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Both tab views call onClickTab with the clicked view, which the activity matches against its
    // tabs list.
    view = Utils.findRequiredView(source, R.id.expert_group, "method 'onClickTab'");
    view2131755394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zb_doctor, "method 'onClickTab'");
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // List order, expert_group then zb_doctor, gives the tab indices 0 and 1 that onClickTab uses.
    target.tabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.expert_group, "field 'tabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.zb_doctor, "field 'tabs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorTabActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.tabs = null;

    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;
  }
}
