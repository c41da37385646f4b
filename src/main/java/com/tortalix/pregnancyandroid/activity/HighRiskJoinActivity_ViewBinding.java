/*
 * Attaches HighRiskJoinActivity's six annotated view fields, plus its submit and back click
 * handlers, to the views inside a source view; unbind detaches them again. Only the two clickable
 * views are kept as fields, because their listeners must be cleared later.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HighRiskJoinActivity_ViewBinding implements Unbinder {
  private HighRiskJoinActivity target;

  private View btnSubmitView;
  private View llActionLeftView;

  @UiThread
  public HighRiskJoinActivity_ViewBinding(HighRiskJoinActivity target) {
    // Binds against the activity window's decor view when no other source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighRiskJoinActivity_ViewBinding(final HighRiskJoinActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // Each required lookup stops binding with the quoted description if the layout lacks that id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Clicks pass through DebouncingOnClickListener, so a rapid second tap on submit does not open
    // a second input screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.llJoin = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'llJoin'", LinearLayout.class);
    target.llJoined = Utils.findRequiredViewAsType(source, R.id.ll_joined, "field 'llJoined'", LinearLayout.class);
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
    HighRiskJoinActivity target = this.target;
    // Unbinding twice fails at once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.btnSubmit = null;
    target.cb = null;
    target.tvXieyi = null;
    target.llJoin = null;
    target.llJoined = null;

    // Listeners are removed before the references are dropped, so taps after unbinding do nothing.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
