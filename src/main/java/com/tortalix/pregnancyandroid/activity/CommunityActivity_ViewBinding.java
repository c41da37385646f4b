package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class CommunityActivity_ViewBinding implements Unbinder {
  private CommunityActivity target;

  private View viewIvActionRight;

  private View viewLlActionLeft;

  @UiThread
  public CommunityActivity_ViewBinding(CommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityActivity_ViewBinding(final CommunityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClick'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    viewIvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionRight = null;
    target.tvActionTitle = null;
    target.rg = null;
    target.ivBottom = null;

    viewIvActionRight.setOnClickListener(null);
    viewIvActionRight = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
