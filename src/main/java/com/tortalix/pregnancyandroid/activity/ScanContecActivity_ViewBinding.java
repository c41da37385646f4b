/*
 * Binds ScanContecActivity's layout views to its fields and sends taps on the left action area and
 * the upload button to the activity's single onClick(View). The constructor looks up each id under
 * a root view and casts it to the expected widget type, and every lookup is required. The two
 * clicked views are also kept in fields of this object, because unbind detaches their listeners
 * after it nulls the activity's fields. unbind is valid only once after construction, and a second
 * call throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class ScanContecActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ScanContecActivity target;

  /**
   * Holds the left action view only so unbind can clear its click listener.
   */
  private View view2131755224;

  /**
   * Holds the upload button only so unbind can clear its click listener.
   */
  private View view2131755586;

  /**
   * Searches from the window's decor view, so the activity's content must already be in place or
   * the required lookups fail.
   */
  @UiThread
  public ScanContecActivity_ViewBinding(ScanContecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanContecActivity_ViewBinding(final ScanContecActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    view2131755224 = view;
    // Both clickable views call the same onClick, and the view passed in is what lets the activity
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    target.tvFirstShow = Utils.findRequiredViewAsType(source, R.id.tv_first_show, "field 'tvFirstShow'", TextView.class);
    target.tvFirstData = Utils.findRequiredViewAsType(source, R.id.tv_first_data, "field 'tvFirstData'", TextView.class);
    target.rlFirstShow = Utils.findRequiredViewAsType(source, R.id.rl_first_show, "field 'rlFirstShow'", RelativeLayout.class);
    target.tvSecondShow = Utils.findRequiredViewAsType(source, R.id.tv_second_show, "field 'tvSecondShow'", TextView.class);
    target.tvSecondData = Utils.findRequiredViewAsType(source, R.id.tv_second_data, "field 'tvSecondData'", TextView.class);
    target.rlSecondShow = Utils.findRequiredViewAsType(source, R.id.rl_second_show, "field 'rlSecondShow'", RelativeLayout.class);
    target.tvThirdShow = Utils.findRequiredViewAsType(source, R.id.tv_third_show, "field 'tvThirdShow'", TextView.class);
    target.tvThirdData = Utils.findRequiredViewAsType(source, R.id.tv_third_data, "field 'tvThirdData'", TextView.class);
    target.rlThirdShow = Utils.findRequiredViewAsType(source, R.id.rl_third_show, "field 'rlThirdShow'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_archives, "field 'btnUploadArchives' and method 'onClick'");
    target.btnUploadArchives = Utils.castView(view, R.id.btn_upload_archives, "field 'btnUploadArchives'", Button.class);
    view2131755586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFourData = Utils.findRequiredViewAsType(source, R.id.tv_four_data, "field 'tvFourData'", TextView.class);
  }

  /**
   * Takes and clears target first, so a second call hits the exception below before touching
   * anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScanContecActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.tvFirstShow = null;
    target.tvFirstData = null;
    target.rlFirstShow = null;
    target.tvSecondShow = null;
    target.tvSecondData = null;
    target.rlSecondShow = null;
    target.tvThirdShow = null;
    target.tvThirdData = null;
    target.rlThirdShow = null;
    target.tvTip = null;
    target.btnUploadArchives = null;
    target.tvFourData = null;

    // The listeners capture the activity, so removing them drops the views' last reference to it.
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755586.setOnClickListener(null);
    view2131755586 = null;
  }
}
