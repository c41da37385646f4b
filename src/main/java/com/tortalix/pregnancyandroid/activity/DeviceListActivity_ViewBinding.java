/*
 * Butter Knife view binding for DeviceListActivity. It looks up the title text, the right action
 * icon and the list in a root view and assigns them to the activity's fields. It routes the icon
 * click, list item clicks and the back area click to the activity's methods. The constructor needs
 * the activity's content already set, and unbind reverses every assignment and listener once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  private View viewIvActionRight;

  private View viewLv;

  private View viewLlActionLeft;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // Uses the window's decor view as root, so all ids are searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or of the wrong type; the quoted text names
    // the field or method in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivRight' and method 'onClickRight'");
    target.ivRight = Utils.castView(view, R.id.iv_action_right, "field 'ivRight'", ImageView.class);
    viewIvActionRight = view;
    // The debouncing listener ignores further clicks until the main thread has run once after the
    // first, so a double tap calls onClickRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClick'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", ListView.class);
    viewLv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // The back area has no field, only a handler, so the view is kept just to remove its listener
    // in unbind.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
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
    DeviceListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.lv = null;

    // Listeners are removed so the views no longer point at the activity after unbinding.
    viewIvActionRight.setOnClickListener(null);
    viewIvActionRight = null;
    ((AdapterView<?>) viewLv).setOnItemClickListener(null);
    viewLv = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
