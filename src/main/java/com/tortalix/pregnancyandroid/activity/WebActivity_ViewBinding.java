/*
 * Connects WebActivity to its layout. The constructor stores the LJWebView, an ImageView and three
 * TextViews in the activity's fields. It then attaches debounced click listeners to four views for
 * refresh, back, close and the right-hand action. The four clickable views are kept here so that
 * unbind() can remove their listeners. unbind() may run once and clears both the activity's fields
 * and these references.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.widget.LJWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View viewIvActionRight;

  private View viewIvActionLeft;

  private View viewLlActionCenter;

  private View viewLlActionRight;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // The lookup must find an LJWebView under this id, otherwise binding throws.
    target.mLJWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mLJWebView'", LJWebView.class);
    // iv_action_right serves both as a field and as the refresh button, so one lookup feeds both
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClickRefresh'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    viewIvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    target.tvActionLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvActionLeft'", TextView.class);
    target.tvActionRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_left, "method 'onClickBack'");
    viewIvActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The center view calls onClickClose(), while the back view above calls onClickBack().
    view = Utils.findRequiredView(source, R.id.ll_action_center, "method 'onClickClose'");
    viewLlActionCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // ll_action_right and tv_action_right are separate views: the first gets the onClickRight()
    // listener and the second is only stored as a field.
    view = Utils.findRequiredView(source, R.id.ll_action_right, "method 'onClickRight'");
    viewLlActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Throws if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLJWebView = null;
    target.ivActionRight = null;
    target.tvActionLeft = null;
    target.tvActionRight = null;
    target.tvActionTitle = null;

    // Listeners are removed only through the view references kept here, because the activity's own
    // fields were nulled just above.
    viewIvActionRight.setOnClickListener(null);
    viewIvActionRight = null;
    viewIvActionLeft.setOnClickListener(null);
    viewIvActionLeft = null;
    viewLlActionCenter.setOnClickListener(null);
    viewLlActionCenter = null;
    viewLlActionRight.setOnClickListener(null);
    viewLlActionRight = null;
  }
}
