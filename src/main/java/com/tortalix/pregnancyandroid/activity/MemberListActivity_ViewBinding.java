/*
 * Binds MemberListActivity's title, right-hand action text and pull-to-refresh list. The right
 * text calls onClickRight and the back area calls onClickBack. unbind nulls the fields and
 * detaches both listeners. It may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  /**
   * Holds the right-hand action view so unbind can remove its listener; view2131755224 does the
   * same for the back view.
   */
  private View view2131755229;

  private View view2131755224;

  @UiThread
  public MemberListActivity_ViewBinding(MemberListActivity target) {
    // The decor view is the search root, so all required ids must be in the activity's layout, or
    // the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // A single lookup supplies both the tvActionRight field and the onClickRight handler.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickRight'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    // ptrlv is bound with the library's PullToRefreshListView type, which the activity uses for
    // its refresh mode and listeners.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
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
    MemberListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.ptrlv = null;

    // Detaching the listeners releases their captured reference to the activity.
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
