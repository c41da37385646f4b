/*
 * Butter Knife view binding for DiaryListActivity. It fills the title text, content container and
 * right action icon fields from a root view. It sends clicks on that icon and on the back area to
 * onClickRight and onClickBack. The constructor needs the layout already set so the ids resolve.
 * unbind clears the three fields and both listeners and may be called only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class DiaryListActivity_ViewBinding implements Unbinder {
  private DiaryListActivity target;

  private View viewIvActionRight;

  private View viewLlActionLeft;

  @UiThread
  public DiaryListActivity_ViewBinding(DiaryListActivity target) {
    // Binds against the decor view, covering the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryListActivity_ViewBinding(final DiaryListActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // flContainer is only looked up and stored; no listener is attached to it.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClickRight'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    viewIvActionRight = view;
    // Debounced so a quick double tap on the icon calls onClickRight only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    // The back area is bound for its click only; the reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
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
    DiaryListActivity target = this.target;
    // Throws on a repeat call, since target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.flContainer = null;
    target.ivActionRight = null;

    // Detaching both listeners stops the views from calling into the activity after it is unbound.
    viewIvActionRight.setOnClickListener(null);
    viewIvActionRight = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
