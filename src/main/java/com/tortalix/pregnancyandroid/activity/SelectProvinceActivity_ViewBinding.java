/*
 * Binds SelectProvinceActivity's views and click handling to a root view, and undoes that binding
 * later. The constructor looks up five required views by id and stores them in the activity's
 * fields. It attaches debounced click listeners to rl_current_city and tv_action_left, and both
 * forward to the activity's onClick(View). Those two views are kept here so unbind can detach
 * their listeners. unbind may run once per binding; a second call throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class SelectProvinceActivity_ViewBinding implements Unbinder {
  private SelectProvinceActivity target;

  private View rlCurrentCityView;
  private View tvActionLeftView;

  @UiThread
  public SelectProvinceActivity_ViewBinding(SelectProvinceActivity target) {
    // Using the window's decor view as the root lets the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProvinceActivity_ViewBinding(final SelectProvinceActivity target, View source) {
    this.target = target;

    View view;
    target.llActionLeft = Utils.findRequiredViewAsType(source, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ExpandableListView.class);
    target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    // rl_current_city needs both a field and a listener, so it is found as a plain View first and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.rl_current_city, "field 'rlCurrentCity' and method 'onClick'");
    target.rlCurrentCity = Utils.castView(view, R.id.rl_current_city, "field 'rlCurrentCity'", RelativeLayout.class);
    rlCurrentCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_action_left has no field in the activity; this binding keeps the only reference, which
    // unbind needs.
    view = Utils.findRequiredView(source, R.id.tv_action_left, "method 'onClick'");
    tvActionLeftView = view;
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
    SelectProvinceActivity target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind fails here instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.mListView = null;
    target.tvCurrentCity = null;
    target.rlCurrentCity = null;

    rlCurrentCityView.setOnClickListener(null);
    rlCurrentCityView = null;
    tvActionLeftView.setOnClickListener(null);
    tvActionLeftView = null;
  }
}
