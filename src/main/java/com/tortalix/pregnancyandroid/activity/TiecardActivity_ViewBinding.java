/*
 * Connects TiecardActivity's annotated fields to views found by id under a source view, by default
 * the window's decor view. It also wires the three click targets to onClickGet, onClickSubmit and
 * onClickBack. Views that receive listeners are kept in fields so unbind can detach them. unbind
 * nulls every bound field and clears target, so a second call throws IllegalStateException.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class TiecardActivity_ViewBinding implements Unbinder {
  private TiecardActivity target;

  private View view2131755728;

  private View view2131755611;

  private View view2131755224;

  @UiThread
  public TiecardActivity_ViewBinding(TiecardActivity target) {
    // Searches from the decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiecardActivity_ViewBinding(final TiecardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is absent from the
    // layout or the view has another type.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sjh = Utils.findRequiredViewAsType(source, R.id.sjh, "field 'sjh'", TextView.class);
    target.sfzh = Utils.findRequiredViewAsType(source, R.id.sfzh, "field 'sfzh'", TextView.class);
    target.blh = Utils.findRequiredViewAsType(source, R.id.blh, "field 'blh'", TextView.class);
    target.klx = Utils.findRequiredViewAsType(source, R.id.klx, "field 'klx'", TextView.class);
    target.kh = Utils.findRequiredViewAsType(source, R.id.kh, "field 'kh'", TextView.class);
    target.zjjz = Utils.findRequiredViewAsType(source, R.id.zjjz, "field 'zjjz'", TextView.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm, "field 'yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzmhq, "field 'yzmhq' and method 'onClickGet'");
    target.yzmhq = Utils.castView(view, R.id.yzmhq, "field 'yzmhq'", TextView.class);
    view2131755728 = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // finished handling the first, so one quick double tap starts only one countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGet();
      }
    });
    view = Utils.findRequiredView(source, R.id.savebutton, "field 'saveButton' and method 'onClickSubmit'");
    target.saveButton = Utils.castView(view, R.id.savebutton, "field 'saveButton'", Button.class);
    view2131755611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // ll_action_left has only a method binding, so no activity field receives it.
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
    TiecardActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.name = null;
    target.sjh = null;
    target.sfzh = null;
    target.blh = null;
    target.klx = null;
    target.kh = null;
    target.zjjz = null;
    target.yzm = null;
    target.yzmhq = null;
    target.saveButton = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131755728.setOnClickListener(null);
    view2131755728 = null;
    view2131755611.setOnClickListener(null);
    view2131755611 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
