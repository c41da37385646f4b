/*
 * Binds MCMomentListActivity's title text and makes the left action view call onClickBack through
 * a debounced listener; unbind reverses both and throws if it is called twice.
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

public class MCMomentListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the binding as cleared.
   */
  private MCMomentListActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewTvActionLeft;

  @UiThread
  public MCMomentListActivity_ViewBinding(MCMomentListActivity target) {
    // Lookups start at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCMomentListActivity_ViewBinding(final MCMomentListActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // tv_action_left is bound for its click only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_action_left, "method 'onClickBack'");
    viewTvActionLeft = view;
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
    MCMomentListActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;

    viewTvActionLeft.setOnClickListener(null);
    viewTvActionLeft = null;
  }
}
