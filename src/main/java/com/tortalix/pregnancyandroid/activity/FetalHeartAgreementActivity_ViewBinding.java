/*
 * Connects FetalHeartAgreementActivity's two TextView fields and its back, refuse and agree
 * handlers to views found by id. Each click target is kept in a field so unbind can detach it.
 * unbind can run once, and clears the activity's fields and its own.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

/**
 * Holds the links for one activity instance; after unbind it can't be reused.
 */
public class FetalHeartAgreementActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the bindings as cleared.
   */
  private FetalHeartAgreementActivity target;

  /**
   * Back-button view, kept only for removing its listener in unbind.
   */
  private View view2131755224;

  private View view2131755449;

  private View view2131755450;

  @UiThread
  public FetalHeartAgreementActivity_ViewBinding(FetalHeartAgreementActivity target) {
    // Looks up views from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalHeartAgreementActivity_ViewBinding(final FetalHeartAgreementActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    // Debouncing ignores quick repeat taps, so one tap does not finish the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClickRefuse'");
    view2131755449 = view;
    // Refuse and agree each post a bus event; debouncing keeps a double tap from posting the event
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClickAgree'");
    view2131755450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FetalHeartAgreementActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvAgreement = null;

    // Detaches every listener so released views stop calling the activity.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755449.setOnClickListener(null);
    view2131755449 = null;
    view2131755450.setOnClickListener(null);
    view2131755450 = null;
  }
}
