/*
 * Looks up the title text of a HospitalDqSelActivity and stores it in tvActionnTitle. It also
 * wires the left action area to onClickBack with a debouncing click listener. unbind nulls the
 * field and removes the listener. The single-argument constructor binds against the decor view, so
 * it needs a window whose content is set.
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

public class HospitalDqSelActivity_ViewBinding implements Unbinder {
  private HospitalDqSelActivity target;

  /**
   * Retained only for unbind, which must clear the listener on this exact view.
   */
  private View viewLlActionLeft;

  @UiThread
  public HospitalDqSelActivity_ViewBinding(HospitalDqSelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalDqSelActivity_ViewBinding(final HospitalDqSelActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionnTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionnTitle'", TextView.class);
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
    HospitalDqSelActivity target = this.target;
    // A second unbind call meets the null target and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionnTitle = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
