/*
 * Binds StartInquiryActivity's views and click handlers by resource id, and unbind reverses the
 * binding. The constructor finds each required view in the given source, which is the window's
 * decor view by default. It keeps the three clickable views in fields so unbind can later drop
 * their listeners. Clicks go through DebouncingOnClickListener to onClickRight, onClickBack and
 * onClickPerson.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class StartInquiryActivity_ViewBinding implements Unbinder {
  private StartInquiryActivity target;

  private View view2131755229;

  private View view2131755224;

  private View view2131755884;

  @UiThread
  public StartInquiryActivity_ViewBinding(StartInquiryActivity target) {
    // Searches the whole decor view, so every id must exist in the activity's layout, or
    // findRequiredView reports the named field or method.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartInquiryActivity_ViewBinding(final StartInquiryActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // tv_action_right is looked up once and serves both as the tvActionRight field and as the
    // click source for onClickRight.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickRight'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.tvInquiryPerson = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_person, "field 'tvInquiryPerson'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_inquiry_person, "method 'onClickPerson'");
    view2131755884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPerson();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartInquiryActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.tvInquiryPerson = null;
    target.etContent = null;

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // activity reachable.
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755884.setOnClickListener(null);
    view2131755884 = null;
  }
}
