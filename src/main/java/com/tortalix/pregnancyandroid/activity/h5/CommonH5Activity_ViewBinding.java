/*
 * Binds the two view fields of CommonH5Activity from a view tree and nulls them again on unbind.
 * Both lookups are required ones, so a layout that lacks either id, or holds the wrong view type
 * there, fails at bind time instead of leaving a null field.
 */
package com.tortalix.pregnancyandroid.activity.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class CommonH5Activity_ViewBinding implements Unbinder {
  private CommonH5Activity target;

  @UiThread
  public CommonH5Activity_ViewBinding(CommonH5Activity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonH5Activity_ViewBinding(CommonH5Activity target, View source) {
    this.target = target;

    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.fl_web_container, "field 'mWebContainer'", ViewGroup.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonH5Activity target = this.target;
    // unbind may run only once: the first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
    target.mIvLoading = null;
  }
}
