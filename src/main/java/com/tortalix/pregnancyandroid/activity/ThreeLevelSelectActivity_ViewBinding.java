/*
 * Binds the title, back button and expandable list of a ThreeLevelSelectActivity into its fields,
 * sends back-button clicks to onClick, and clears all of it in unbind, which may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class ThreeLevelSelectActivity_ViewBinding implements Unbinder {
  private ThreeLevelSelectActivity target;

  private View llActionLeftView;

  @UiThread
  public ThreeLevelSelectActivity_ViewBinding(ThreeLevelSelectActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeLevelSelectActivity_ViewBinding(final ThreeLevelSelectActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    llActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeLevelSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.mListView = null;

    // The listener is removed through the kept view because the activity's field is already null.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
