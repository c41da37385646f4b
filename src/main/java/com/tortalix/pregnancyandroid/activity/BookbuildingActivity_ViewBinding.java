package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class BookbuildingActivity_ViewBinding implements Unbinder {
  private BookbuildingActivity target;

  private View viewIvActionBack;

  @UiThread
  public BookbuildingActivity_ViewBinding(BookbuildingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookbuildingActivity_ViewBinding(final BookbuildingActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onClickBack'");
    viewIvActionBack = view;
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
    BookbuildingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;

    viewIvActionBack.setOnClickListener(null);
    viewIvActionBack = null;
  }
}
