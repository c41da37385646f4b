/*
 * Connects MCMovementActivity to its layout. It looks up each view by id in a source view, assigns
 * it to the activity's field, and attaches click listeners that call the activity's handler
 * methods. The views that have listeners are kept so unbind can detach them and clear the
 * activity's fields. Click handling goes through DebouncingOnClickListener, which drops repeated
 * clicks that come in quick succession.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class MCMovementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private MCMovementActivity target;

  /**
   * Each of these holds a view that got a click listener, so unbind can remove the listener.
   */
  private View view2131755677;

  private View view2131755679;

  private View view2131755680;

  private View view2131755224;

  @UiThread
  public MCMovementActivity_ViewBinding(MCMovementActivity target) {
    // Looks up views in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCMovementActivity_ViewBinding(final MCMovementActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // One lookup serves both the field and the click handler; the required lookups fail if the
    // view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_count, "field 'rlCount' and method 'onClickCount'");
    target.rlCount = Utils.castView(view, R.id.rl_count, "field 'rlCount'", RelativeLayout.class);
    view2131755677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start, "field 'rlStart' and method 'onClickStart'");
    target.rlStart = Utils.castView(view, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    view2131755679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onClickStop'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    view2131755680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStop();
      }
    });
    // This view has only a click handler and no field on the activity.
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
    MCMovementActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.ptrlv = null;
    target.empty = null;
    target.tvTime = null;
    target.tvCount = null;
    target.rlCount = null;
    target.rlStart = null;
    target.btnStop = null;

    view2131755677.setOnClickListener(null);
    view2131755677 = null;
    view2131755679.setOnClickListener(null);
    view2131755679 = null;
    view2131755680.setOnClickListener(null);
    view2131755680 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
