package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class BabyListActivity_ViewBinding implements Unbinder {
  private BabyListActivity target;

  private View viewLlActionLeft;

  private View viewLlActionRight;

  @UiThread
  public BabyListActivity_ViewBinding(BabyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyListActivity_ViewBinding(final BabyListActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvActionRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_right, "method 'onClickAdd'");
    viewLlActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewLlActionRight.setOnClickListener(null);
    viewLlActionRight = null;
  }
}
