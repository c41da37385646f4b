/*
 * Wires an MCListFragment's views to the inflated layout and later takes that wiring down again.
 * The constructor finds four required views by id, casts them into the target's fields, and
 * attaches a debounced click listener that forwards taps on the right-hand action text to
 * onClickRight. unbind clears those fields and the listener. It may run only once, because a
 * second call finds target already null and throws.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class MCListFragment_ViewBinding implements Unbinder {
  private MCListFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the fragment's own tvActionRight
   * field has been cleared.
   */
  private View tvActionRightView;

  @UiThread
  public MCListFragment_ViewBinding(final MCListFragment target, View source) {
    this.target = target;

    View view;
    target.ivActionLeft = Utils.findRequiredViewAsType(source, R.id.iv_action_left, "field 'ivActionLeft'", ImageView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickRight'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    tvActionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated call fail at the check above instead of
    // working on a half-cleared fragment.
    this.target = null;

    target.ivActionLeft = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.ptrlv = null;

    tvActionRightView.setOnClickListener(null);
    tvActionRightView = null;
  }
}
