/*
 * Binds SelfRecordActivity's title and list fields, and routes debounced clicks on ll_action_left
 * to onClickBack. unbind nulls both fields and detaches that listener. It must be called at most
 * once, since a second call throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class SelfRecordActivity_ViewBinding implements Unbinder {
  private SelfRecordActivity target;

  /**
   * Held only so unbind can detach the click listener; the activity has no field for this view.
   */
  private View llActionLeftView;

  @UiThread
  public SelfRecordActivity_ViewBinding(SelfRecordActivity target) {
    // The decor view as root lets ids from anywhere in the window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfRecordActivity_ViewBinding(final SelfRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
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
    SelfRecordActivity target = this.target;
    // A null target means unbind already ran, so repeating it is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.lv = null;

    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
