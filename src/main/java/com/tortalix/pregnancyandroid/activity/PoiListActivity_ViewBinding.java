/*
 * Binds PoiListActivity's title TextView and list view by id, and sends clicks on the left header
 * area to the activity's no-argument onClick. The clickable view is kept only so unbind can detach
 * its listener. unbind clears both activity fields and throws if it is called a second time.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class PoiListActivity_ViewBinding implements Unbinder {
  private PoiListActivity target;

  private View viewLlActionLeft;

  @UiThread
  public PoiListActivity_ViewBinding(PoiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiListActivity_ViewBinding(final PoiListActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // lv must exist in the layout as a ListView. A missing id or another view type makes the
    // constructor throw.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiListActivity target = this.target;
    // target is checked and cleared before anything else, so a second unbind fails here rather
    // than touching released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.lv = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
