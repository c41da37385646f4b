/*
 * Wires the tooth-history screen's views into its activity: the title text and the pull-to-refresh
 * list are looked up and stored in the target's fields, and clicks on the left action area reach
 * onClickBack through a debouncing listener. unbind undoes all of this once; a second call throws.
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

public class ToothHistoryActivity_ViewBinding implements Unbinder {
  private ToothHistoryActivity target;

  private View view2131755224;

  @UiThread
  public ToothHistoryActivity_ViewBinding(ToothHistoryActivity target) {
    // Looks views up under the window's decor view, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToothHistoryActivity_ViewBinding(final ToothHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    // Kept so unbind can detach the click listener from the same view.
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
    ToothHistoryActivity target = this.target;
    // The target is nulled at the first unbind, so a repeated call fails here rather than clearing
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.ptrlv = null;

    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
