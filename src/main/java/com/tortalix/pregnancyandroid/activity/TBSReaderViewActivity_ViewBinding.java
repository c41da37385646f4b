/*
 * Binds TBSReaderViewActivity's title text and the fl frame layout into its fields, and makes
 * ll_action_left call onClickBack through a debounced listener that drops rapid repeat taps.
 * unbind clears the two fields and the listener and may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class TBSReaderViewActivity_ViewBinding implements Unbinder {
  private TBSReaderViewActivity target;

  private View viewLlActionLeft;

  @UiThread
  public TBSReaderViewActivity_ViewBinding(TBSReaderViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TBSReaderViewActivity_ViewBinding(final TBSReaderViewActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // fl must be a FrameLayout in the layout; a view of any other type makes this lookup throw
    // when the screen is bound, not on first use.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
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
    TBSReaderViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding cleared, so a second unbind throws instead of
    // repeating the work.
    this.target = null;

    target.tvActionTitle = null;
    target.fl = null;

    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
