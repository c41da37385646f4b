/*
 * Connects HealthCardBindActivity to its layout. The constructor finds each annotated view under
 * the given root and assigns it to the activity's fields. It attaches debounced click listeners to
 * four views: the right icon, the bind link, the back area and the apply link, each calling its
 * own handler method. Those four views are kept in fields so unbind can remove their listeners.
 * Unbind then clears every reference and throws if called again.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HealthCardBindActivity_ViewBinding implements Unbinder {

  private HealthCardBindActivity   target;
  private          View view2131755230;
  private          View view2131755572;
  private          View view2131755224;
  private          View view2131755571;

  @UiThread
  public HealthCardBindActivity_ViewBinding(HealthCardBindActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCardBindActivity_ViewBinding(
      final HealthCardBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // The right icon is both stored in a field and wired to onClickRight, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClickRight'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    view2131755230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    // The bind link is stored in a field, since init underlines it, and its click goes to
    // onClickBind.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onClickBind'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    view2131755572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBind();
      }
    });
    target.tvCreated = Utils.findRequiredViewAsType(source, R.id.tv_created, "field 'tvCreated'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.llUnbind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'llUnbind'", LinearLayout.class);
    target.llCreated = Utils.findRequiredViewAsType(source, R.id.ll_created, "field 'llCreated'", LinearLayout.class);
    // The back area and the apply link are bound only for clicks and have no fields on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClickApply'");
    view2131755571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCardBindActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.ivActionRight = null;
    target.tvBind = null;
    target.tvCreated = null;
    target.tvInfo = null;
    target.llUnbind = null;
    target.llCreated = null;

    // Each of the four listener views is detached and then released, so none of them keeps a
    // reference back to the activity.
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755572.setOnClickListener(null);
    view2131755572 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755571.setOnClickListener(null);
    view2131755571 = null;
  }
}
