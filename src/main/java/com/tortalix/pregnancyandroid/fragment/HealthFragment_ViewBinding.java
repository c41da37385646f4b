/*
 * Connects HealthFragment to its inflated layout and later undoes that link. The constructor finds
 * each required view in source and stores it in the fragment's field where one exists. It keeps a
 * private reference to every clickable view and attaches a debouncing listener that forwards the
 * tap to the matching handler on the fragment. unbind can run only once: it clears the target,
 * nulls the fragment's view fields and removes every listener it set.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HealthFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the flag that tells whether
   * unbinding already happened.
   */
  private HealthFragment target;

  /**
   * Private references to the clicked views, kept only so unbind can remove their listeners; input
   * and fetal heart have no fragment field, so these are their only handles.
   */
  private View monitorView;
  private View bpView;
  private View bgView;
  private View wtView;
  private View tmpView;
  private View walkView;
  private View sleepView;
  private View standView;
  private View inputView;
  private View fetalHeartView;

  /**
   * Marked for the UI thread because it touches views and sets listeners.
   */
  @UiThread
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    // Reused temporary holding each looked-up view in turn.
    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.rl_health_jc, "field 'rl_health_jc' and method 'onClickMonitor'");
    // castView checks that the found view really is a RelativeLayout before it is stored in the
    // fragment field.
    target.rl_health_jc = Utils.castView(view, R.id.rl_health_jc, "field 'rl_health_jc'", RelativeLayout.class);
    monitorView = view;
    // The debouncing listener ignores further clicks on bound views until the next frame, so a
    // quick double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the final constructor parameter, not this.target, so the call still works after
        // unbind nulls the field; removing the listener in unbind is what drops that reference.
        target.onClickMonitor();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_xy, "field 'rl_health_xy' and method 'onClickBP'");
    target.rl_health_xy = Utils.castView(view, R.id.rl_health_xy, "field 'rl_health_xy'", RelativeLayout.class);
    bpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBP();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_xt, "field 'rl_health_xt' and method 'onClickBG'");
    target.rl_health_xt = Utils.castView(view, R.id.rl_health_xt, "field 'rl_health_xt'", RelativeLayout.class);
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBG();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_tz, "field 'rl_health_tz' and method 'onClickWT'");
    target.rl_health_tz = Utils.castView(view, R.id.rl_health_tz, "field 'rl_health_tz'", RelativeLayout.class);
    wtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickWT();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_tw, "field 'rl_health_tw' and method 'onClickTMP'");
    target.rl_health_tw = Utils.castView(view, R.id.rl_health_tw, "field 'rl_health_tw'", RelativeLayout.class);
    tmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTMP();
      }
    });
    // rl_health_tx is only found and type-checked; it gets no listener, so no private reference is
    // kept for it.
    target.rl_health_tx = Utils.findRequiredViewAsType(source, R.id.rl_health_tx, "field 'rl_health_tx'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_health_bs, "field 'rl_health_bs' and method 'onClickWalk'");
    target.rl_health_bs = Utils.castView(view, R.id.rl_health_bs, "field 'rl_health_bs'", RelativeLayout.class);
    walkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickWalk();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_sm, "field 'rl_health_sm' and method 'onClickSleep'");
    target.rl_health_sm = Utils.castView(view, R.id.rl_health_sm, "field 'rl_health_sm'", RelativeLayout.class);
    sleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSleep();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health_zl, "field 'rl_health_zl' and method 'onClickStand'");
    target.rl_health_zl = Utils.castView(view, R.id.rl_health_zl, "field 'rl_health_zl'", RelativeLayout.class);
    standView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickStand();
      }
    });
    // Method-only binding: there is no fragment field to fill, just the listener and the stored
    // view.
    view = Utils.findRequiredView(source, R.id.rl_health_input, "method 'onClickInput'");
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fetal_heart, "method 'onClickFetalHeart'");
    fetalHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFetalHeart();
      }
    });
  }

  /**
   * Subclasses overriding this must call it, so that the fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthFragment target = this.target;
    // A second call fails here, since target was already nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, a repeat call still fails
    // fast.
    this.target = null;

    // Dropping the fragment's view fields stops it from holding the view tree after unbinding.
    target.rl_health_jc = null;
    target.rl_health_xy = null;
    target.rl_health_xt = null;
    target.rl_health_tz = null;
    target.rl_health_tw = null;
    target.rl_health_tx = null;
    target.rl_health_bs = null;
    target.rl_health_sm = null;
    target.rl_health_zl = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back at
    // the fragment.
    monitorView.setOnClickListener(null);
    monitorView = null;
    bpView.setOnClickListener(null);
    bpView = null;
    bgView.setOnClickListener(null);
    bgView = null;
    wtView.setOnClickListener(null);
    wtView = null;
    tmpView.setOnClickListener(null);
    tmpView = null;
    walkView.setOnClickListener(null);
    walkView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
    standView.setOnClickListener(null);
    standView = null;
    inputView.setOnClickListener(null);
    inputView = null;
    fetalHeartView.setOnClickListener(null);
    fetalHeartView = null;
  }
}
