/*
 * Connects an InquiryActivity to the views of its layout and later disconnects it. The constructor
 * finds each required view under a root view and stores it in the matching activity field,
 * checking the widget type where one is declared. It also gives the back area a debounced click
 * listener that calls onClickBack with the clicked view. unbind reverses all of this: it clears
 * every field and removes the listener, and it may run only once, after binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.widget.PasteEditText;

public class InquiryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private InquiryActivity target;

  /**
   * Keeps the back-area view so unbind can remove the click listener it was given.
   */
  private View view2131755224;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's window.
   */
  @UiThread
  public InquiryActivity_ViewBinding(InquiryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup through Butterknife's Utils throws if the id is missing under source, naming the
   * field in the message. The typed variants also fail when the view is not of the given class. So
   * a layout lacking any one of these views fails here rather than with a null field later.
   */
  @UiThread
  public InquiryActivity_ViewBinding(final InquiryActivity target, View source) {
    this.target = target;

    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvActionRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    // recordingContainer, buttonSetModeKeyboard, buttonSend and more are stored as plain View, so
    // no type is checked for them.
    target.recordingContainer = Utils.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'");
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.recordingHint = Utils.findRequiredViewAsType(source, R.id.recording_hint, "field 'recordingHint'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'mEditTextContent'", PasteEditText.class);
    target.buttonSetModeKeyboard = Utils.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard'");
    target.buttonSend = Utils.findRequiredView(source, R.id.btn_send, "field 'buttonSend'");
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'btnContainer'", LinearLayout.class);
    target.more = Utils.findRequiredView(source, R.id.more, "field 'more'");
    target.edittext_layout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'edittext_layout'", RelativeLayout.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", Button.class);
    target.bar_bottom = Utils.findRequiredViewAsType(source, R.id.bar_bottom, "field 'bar_bottom'", LinearLayout.class);
    target.bar_bottom2 = Utils.findRequiredViewAsType(source, R.id.bar_bottom2, "field 'bar_bottom2'", RelativeLayout.class);
    target.bar_bottom2_text = Utils.findRequiredViewAsType(source, R.id.bar_bottom2_text, "field 'bar_bottom2_text'", TextView.class);
    target.savebutton = Utils.findRequiredViewAsType(source, R.id.savebutton, "field 'savebutton'", TextView.class);
    target.ivDoctorHead = Utils.findRequiredViewAsType(source, R.id.iv_doctor_head, "field 'ivDoctorHead'", ImageView.class);
    target.rlLv = Utils.findRequiredViewAsType(source, R.id.rl_lv, "field 'rlLv'", RelativeLayout.class);
    // The back area is only wired to a method; no activity field receives it.
    View view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other bindings in this package, onClickBack here receives the clicked view.
        target.onClickBack(p0);
      }
    });
  }

  /**
   * Must follow the constructor and run at most once; callers overriding it have to call through
   * because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    InquiryActivity target = this.target;
    // Reading and clearing target before anything else makes a second call throw instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.recordingContainer = null;
    target.micImage = null;
    target.recordingHint = null;
    target.listView = null;
    target.mEditTextContent = null;
    target.buttonSetModeKeyboard = null;
    target.buttonSend = null;
    target.btnContainer = null;
    target.more = null;
    target.edittext_layout = null;
    target.btnMore = null;
    target.bar_bottom = null;
    target.bar_bottom2 = null;
    target.bar_bottom2_text = null;
    target.savebutton = null;
    target.ivDoctorHead = null;
    target.rlLv = null;

    // Removing the listener drops the anonymous class's reference to the activity that it
    // captured.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
