/*
 * Binds views from a TeamDetailActivity's layout into its fields, wires two click handlers, and
 * undoes both in unbind. The constructor needs the layout to be in place already, because every
 * lookup is required. unbind may be called only once, and afterwards the activity's view fields
 * are null.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  private TeamDetailActivity target;

  /**
   * Kept so unbind can detach the buy listener; the activity's own rlBuy field is cleared
   * separately.
   */
  private View rlBuyView;

  private View llActionLeftView;

  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // One view serves both the rlBuy field and onClickBuy, so it is found once and then cast, not
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.rl_buy, "field 'rlBuy' and method 'onClickBuy'");
    target.rlBuy = Utils.castView(view, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    rlBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    // Only a listener is bound here. The activity has no field for this view, so llActionLeftView
    // is the only reference that unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    llActionLeftView = view;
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
    TeamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.tvActionTitle = null;
    target.rlBuy = null;
    target.ptrlv = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;

    rlBuyView.setOnClickListener(null);
    rlBuyView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
