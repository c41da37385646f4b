/*
 * Binds MainPopHongBaoActivity's close button. The constructor finds img_colse in the activity's
 * layout and forwards its clicks to onClick. unbind detaches that listener and drops both
 * references, and a second call to unbind throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class MainPopHongBaoActivity_ViewBinding implements Unbinder {
  private MainPopHongBaoActivity target;

  private View imgColseView;

  @UiThread
  public MainPopHongBaoActivity_ViewBinding(MainPopHongBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPopHongBaoActivity_ViewBinding(MainPopHongBaoActivity target, View source) {
    this.target = target;

    View view;
    // The id is required, so binding fails with an exception if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.img_colse, "method 'onClick'");
    imgColseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPopHongBaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener stops the view from holding the activity through the anonymous
    // listener.
    imgColseView.setOnClickListener(null);
    imgColseView = null;
  }
}
