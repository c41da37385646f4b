/*
 * Binds SaveBabiesActivity's title, save button and list fields to views found in the given root,
 * which by default is the window's decor view. It also attaches debounced click listeners that
 * call onClickSave and onClickBack. unbind reverses this by clearing the fields and listeners.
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

public class SaveBabiesActivity_ViewBinding implements Unbinder {
  private SaveBabiesActivity target;

  /**
   * Views kept so unbind can detach their click listeners.
   */
  private View view2131755229;

  private View view2131755224;

  @UiThread
  public SaveBabiesActivity_ViewBinding(SaveBabiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveBabiesActivity_ViewBinding(final SaveBabiesActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickSave'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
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
    SaveBabiesActivity target = this.target;
    // A second call throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.lv = null;

    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
