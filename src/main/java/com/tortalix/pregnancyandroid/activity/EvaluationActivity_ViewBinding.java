/*
 * Binds EvaluationActivity's views from a root view to its fields and wires four clicks to its
 * handler methods, and unbind reverses this. The constructor looks up each view by id and stores
 * the clickable ones in the view2131755226-style fields so that unbind can detach their listeners.
 * Each listener is a DebouncingOnClickListener that forwards to one target method. Build one
 * binding per activity and call unbind at most once.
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

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  private View view2131755226;

  private View view2131755230;

  private View view2131755229;

  private View view2131755225;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched for across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups raise an error if the id is absent or the view has the wrong type; the
    // quoted string names the field in that error.
    target.mLJWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mLJWebView'", LJWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_left, "field 'tvActionLeft' and method 'onClickClose'");
    target.tvActionLeft = Utils.castView(view, R.id.tv_action_left, "field 'tvActionLeft'", TextView.class);
    // Kept so that unbind can clear this view's listener after the target field has been nulled.
    view2131755226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClickShare'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    view2131755230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickMyEvaluation'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyEvaluation();
      }
    });
    // This view only gets a click handler and is not stored in any target field, so unbind clears
    // just its listener.
    view = Utils.findRequiredView(source, R.id.iv_action_left, "method 'onClickBack'");
    view2131755225 = view;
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
    EvaluationActivity target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLJWebView = null;
    target.tvActionLeft = null;
    target.tvActionTitle = null;
    target.ivActionRight = null;
    target.tvActionRight = null;

    // The listeners are removed because each anonymous listener captures the final target, which
    // would otherwise keep the activity reachable from these views.
    view2131755226.setOnClickListener(null);
    view2131755226 = null;
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
  }
}
