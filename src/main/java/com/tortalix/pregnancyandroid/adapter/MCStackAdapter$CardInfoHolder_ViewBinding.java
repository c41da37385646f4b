/*
 * Connects an MCStackAdapter.CardInfoHolder to its card layout. The constructor fills six required
 * view fields and routes taps on the button to onClickBtn through a debounced listener. unbind
 * nulls those fields, detaches the listener and may run only once.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

/**
 * Binds the views of the card stack's CardInfoHolder card and routes its taps.
 */
public class MCStackAdapter$CardInfoHolder_ViewBinding implements Unbinder {
  private MCStackAdapter.CardInfoHolder target;

  /**
   * This is the same view as target.btn. It is kept separately so the listener can still be
   * removed after the holder's field is nulled.
   */
  private View view_btn;

  @UiThread
  public MCStackAdapter$CardInfoHolder_ViewBinding(final MCStackAdapter.CardInfoHolder target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The button is looked up twice: once typed for the field and once untyped for the click
    // wiring.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onClickBtn'");
    view_btn = view;
    // Debouncing drops a second tap that comes before the first one's reset, so onClickBtn runs
    // once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MCStackAdapter.CardInfoHolder target = this.target;
    // Calling unbind a second time throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.flHeader = null;
    target.llContainer = null;
    target.tvNo = null;
    target.tvDate = null;
    target.btn = null;

    // Detaching the listener drops the button's reference to the holder.
    view_btn.setOnClickListener(null);
    view_btn = null;
  }
}
