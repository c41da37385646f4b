/*
 * Connects ServiceFragment to its layout. Each of the three tab views gets a debounced click
 * listener that forwards to onClickTab, and the same views, looked up as TextViews, fill the tabs
 * list in the order service_dqfu, service_visitwdys, service_lsfw. unbind reverses this by nulling
 * tabs and removing the listeners, and may be called only once.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * The three view fields keep the clicked views only so that unbind can detach their listeners.
   */
  private View view2131756134;

  private View view2131756135;

  private View view2131756136;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.service_dqfu, "method 'onClickTab'");
    view2131756134 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one another too quickly,
    // even across different views, so rapid taps do not start several tab switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_visitwdys, "method 'onClickTab'");
    view2131756135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_lsfw, "method 'onClickTab'");
    view2131756136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // List order sets the tab indexes that ServiceFragment uses to pick from its fragments array.
    target.tabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.service_dqfu, "field 'tabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.service_visitwdys, "field 'tabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.service_lsfw, "field 'tabs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    view2131756134.setOnClickListener(null);
    view2131756134 = null;
    view2131756135.setOnClickListener(null);
    view2131756135 = null;
    view2131756136.setOnClickListener(null);
    view2131756136 = null;
  }
}
