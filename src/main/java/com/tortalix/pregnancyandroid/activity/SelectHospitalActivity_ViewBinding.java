/*
 * Attaches SelectHospitalActivity's title and list fields by id, and routes clicks on the back
 * area to onClickBack. unbind nulls those fields and removes the listener. The one-argument
 * constructor uses the activity window's decor view as the root.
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

public class SelectHospitalActivity_ViewBinding implements Unbinder {
  private SelectHospitalActivity target;

  private View view2131755224;

  @UiThread
  public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHospitalActivity_ViewBinding(final SelectHospitalActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.hostitalselList = Utils.findRequiredViewAsType(source, R.id.hostitalsel_list, "field 'hostitalselList'", ListView.class);
    // The back area is bound only to the method, so no field receives it; it is kept solely so
    // unbind can detach the listener.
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
    SelectHospitalActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.hostitalselList = null;

    // The listener is removed so the view no longer points back at the activity.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
