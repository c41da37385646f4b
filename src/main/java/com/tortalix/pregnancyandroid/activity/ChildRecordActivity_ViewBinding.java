/*
 * Binds ChildRecordActivity's title and list fields to views in its layout and routes taps on the
 * back row to onClickBack. unbind() clears the fields and the listener and may be called only
 * once.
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

public class ChildRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A second unbind() detects this and throws.
   */
  private ChildRecordActivity target;

  private View llActionLeftView;

  @UiThread
  public ChildRecordActivity_ViewBinding(ChildRecordActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildRecordActivity_ViewBinding(final ChildRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // The back row has no field of its own. It is looked up only to attach the click listener, and
    // it fails if the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    llActionLeftView = view;
    // The debouncing listener ignores a tap that follows another too quickly, so onClickBack is
    // not called twice in a burst.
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
    ChildRecordActivity target = this.target;
    // Throws on a repeat call rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.lv = null;

    // Removing the listener drops the view's reference back to the activity.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
