/*
 * Binds nine MCMomentEditActivity fields and attaches four debounced click handlers: the compress
 * toggle, the right action text, the date text and the left action text. A view that is both a
 * field and a click target is looked up once and then cast. Its View is kept in a private field so
 * unbind can detach the listener. unbind clears the fields and the listeners and throws if it is
 * called a second time.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;

public class MCMomentEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MCMomentEditActivity target;

  /**
   * This field and the three below are kept only so unbind can remove their listeners.
   */
  private View viewTbCompressPic;

  private View viewTvActionRight;

  private View viewTvDate;

  private View viewTvActionLeft;

  @UiThread
  public MCMomentEditActivity_ViewBinding(MCMomentEditActivity target) {
    // Lookups start at the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCMomentEditActivity_ViewBinding(final MCMomentEditActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The cast checks that the view really is a NoScrollGridView, so a layout that uses a plain
    // GridView at this id fails here.
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", NoScrollGridView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // The field is named swCompressPic but the view is found by tb_compress_pic; only the id
    // decides which view is bound.
    view = Utils.findRequiredView(source, R.id.tb_compress_pic, "field 'swCompressPic' and method 'onClickSwPic'");
    target.swCompressPic = Utils.castView(view, R.id.tb_compress_pic, "field 'swCompressPic'", ToggleButton.class);
    viewTbCompressPic = view;
    // A ToggleButton flips its checked state before it calls the click listener, so onClickSwPic
    // sees the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwPic();
      }
    });
    target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // The target's no-argument onClick is the handler for the right action text only.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    viewTvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The ScrollView is bound only as a field and gets no click handler.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClickDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate();
      }
    });
    // This screen's back control has the id tv_action_left, and only its listener is bound, not a
    // field.
    view = Utils.findRequiredView(source, R.id.tv_action_left, "method 'onClickBack'");
    viewTvActionLeft = view;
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
    MCMomentEditActivity target = this.target;
    // The first unbind nulled target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field on the activity so nothing uses the views after teardown.
    target.etContent = null;
    target.gvImg = null;
    target.tvAdd = null;
    target.swCompressPic = null;
    target.tvPicSize = null;
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.sv = null;
    target.tvDate = null;

    // The listeners capture target, so each one is detached before the stored view is dropped.
    viewTbCompressPic.setOnClickListener(null);
    viewTbCompressPic = null;
    viewTvActionRight.setOnClickListener(null);
    viewTvActionRight = null;
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewTvActionLeft.setOnClickListener(null);
    viewTvActionLeft = null;
  }
}
