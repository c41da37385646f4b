/*
 * Binds an MCTemplateAdapter row holder by looking up its check box and name text. Clicks on the
 * rl container are routed to the holder's onClickRl. unbind detaches that click listener, nulls
 * the fields, and throws if called twice.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class MCTemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MCTemplateAdapter.ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener, since the holder has no field for this
   * view.
   */
  private View rlView;

  @UiThread
  public MCTemplateAdapter$ViewHolder_ViewBinding(final MCTemplateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClickRl'");
    rlView = view;
    // The debouncing wrapper keeps rapid repeated taps from toggling the check box several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MCTemplateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
    target.tvName = null;

    // Removing the listener breaks the link from the view back to the released holder.
    rlView.setOnClickListener(null);
    rlView = null;
  }
}
