/*
 * Connects the popup's close image and action button to onClickClose and onClickBabyBorn, and
 * keeps both views so that unbind can detach them later.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class BabyBornPopupActivity_ViewBinding implements Unbinder {
  private BabyBornPopupActivity target;

  private View imgCloseView;
  private View btnView;

  @UiThread
  public BabyBornPopupActivity_ViewBinding(BabyBornPopupActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyBornPopupActivity_ViewBinding(final BabyBornPopupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the bound method in its message, and
    // DebouncingOnClickListener drops a click that arrives right after another.
    view = Utils.findRequiredView(source, R.id.img_colse, "method 'onClickClose'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'onClickBabyBorn'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBabyBorn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Otherwise the listeners are removed and the references dropped, so
    // the activity is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
