/*
 * Binds InspectMessageActivity's back area and title from a root view and releases them. The back
 * area is cast into llActionLeft and also gets a debounced click listener calling onClickBack.
 * unbind nulls both fields and detaches the listener, and it throws if bindings were already
 * cleared.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class InspectMessageActivity_ViewBinding implements Unbinder {
  private InspectMessageActivity target;

  private View view2131755224;

  @UiThread
  public InspectMessageActivity_ViewBinding(InspectMessageActivity target) {
    // Looks up views in the activity's whole window via its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectMessageActivity_ViewBinding(final InspectMessageActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the handler, so the id must exist and must be a
    // LinearLayout for the cast to pass.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClickBack'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    // Stored only so unbind can remove the listener.
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Throws with the field name if the title view is missing or is not a TextView.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectMessageActivity target = this.target;
    // A second unbind sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;

    // Removing the listener releases the activity reference it captured.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
