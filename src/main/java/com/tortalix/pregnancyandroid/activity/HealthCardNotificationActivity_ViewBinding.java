/*
 * Binds a HealthCardNotificationActivity to its layout with Butter Knife. It fills llActionLeft,
 * tvActionTitle and tvContent, and makes clicks on llActionLeft call the no-argument onClick.
 * unbind clears the three fields, detaches the listener, and throws on a second call.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HealthCardNotificationActivity_ViewBinding implements Unbinder {
  private HealthCardNotificationActivity target;

  private View viewLlActionLeft;

  @UiThread
  public HealthCardNotificationActivity_ViewBinding(HealthCardNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthCardNotificationActivity_ViewBinding(final HealthCardNotificationActivity target, View source) {
    this.target = target;

    View view;
    // Unlike the other screens, the back area here is both stored on the activity as a
    // LinearLayout and wired to a handler. castView throws if the layout's view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The two text views are looked up after the listener is attached. If either is missing, the
    // constructor throws, and the listener already set on llActionLeft stays in place.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCardNotificationActivity target = this.target;
    // this.target is nulled right after this check, so only the first unbind clears the fields and
    // every later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvContent = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
