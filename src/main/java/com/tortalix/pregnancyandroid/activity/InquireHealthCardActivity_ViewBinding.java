/*
 * Binds InquireHealthCardActivity's title, ID-number field, inquiry button and back area by ID.
 * Clicks on the button and the back area go to its onClick through ButterKnife's debouncing
 * listener. unbind, allowed once, clears those fields and detaches both listeners.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class InquireHealthCardActivity_ViewBinding implements Unbinder {
  private InquireHealthCardActivity target;

  /**
   * Inquiry button, kept so unbind can detach its listener; view2131755224 holds the back area.
   */
  private View view2131755605;

  private View view2131755224;

  @UiThread
  public InquireHealthCardActivity_ViewBinding(InquireHealthCardActivity target) {
    // Searches from the window's decor view, which requires the layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquireHealthCardActivity_ViewBinding(final InquireHealthCardActivity target, View source
      ) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
    // Throws if btn_inquiry is missing from the layout, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_inquiry, "field 'btnInquiry' and method 'onClick'");
    target.btnInquiry = Utils.castView(view, R.id.btn_inquiry, "field 'btnInquiry'", Button.class);
    view2131755605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InquireHealthCardActivity target = this.target;
    // A cleared target marks a finished unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.etIdCardNo = null;
    target.btnInquiry = null;
    target.llActionLeft = null;

    // Detaching the listeners drops their hold on the activity.
    view2131755605.setOnClickListener(null);
    view2131755605 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
