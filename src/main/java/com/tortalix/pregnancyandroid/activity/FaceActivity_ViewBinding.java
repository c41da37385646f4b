/*
 * Binds a FaceActivity to its layout with Butter Knife. The constructor looks up each required
 * view under a root view, stores it in the activity's fields, and attaches click listeners on
 * three views that call the activity's handlers. unbind reverses this: it clears the activity's
 * view fields and detaches the listeners, and it may run only once per binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.view.CircleImageView;

public class FaceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private FaceActivity target;

  /**
   * Kept only so unbind can remove the click listener from the view with id tv. The same view
   * object is also stored in tvBtn.
   */
  private View viewTv;

  private View viewIvActionRight;

  private View viewLlActionLeft;

  @UiThread
  public FaceActivity_ViewBinding(FaceActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window hierarchy. If the content view has not been set yet, the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceActivity_ViewBinding(final FaceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tvHospitalName'", TextView.class);
    // The view is fetched once as a plain View so the same instance can be cast into tvBtn and
    // also receive the listener. The description string is the text used in the exception if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv, "field 'tvBtn' and method 'onClickTv'");
    target.tvBtn = Utils.castView(view, R.id.tv, "field 'tvBtn'", TextView.class);
    viewTv = view;
    // The listener captures target, which is why the parameter is final. DebouncingOnClickListener
    // ignores further clicks on any such listener until a re-enable it posts to the main thread
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTv();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The view for iv_action_right is cast to ImageView and stored in tvRight. If the layout
    // declares a type that is not an ImageView, castView throws.
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'tvRight' and method 'onClickEdit'");
    target.tvRight = Utils.castView(view, R.id.iv_action_right, "field 'tvRight'", ImageView.class);
    viewIvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.tvCloseSummary = Utils.findRequiredViewAsType(source, R.id.tv_close_summary, "field 'tvCloseSummary'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.llCloseSummary = Utils.findRequiredViewAsType(source, R.id.ll_close_summary, "field 'llCloseSummary'", LinearLayout.class);
    // Only a click handler is bound for ll_action_left, so the view is neither cast nor stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    viewLlActionLeft = view;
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
    FaceActivity target = this.target;
    // this.target is cleared before anything else, so a second call fails here instead of reaching
    // the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvHospitalName = null;
    target.tvBtn = null;
    target.tvAddress = null;
    target.tvRight = null;
    target.tvCloseSummary = null;
    target.tvSummary = null;
    target.llCloseSummary = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // target. Nulling the fields releases this binding's own references to the views.
    viewTv.setOnClickListener(null);
    viewTv = null;
    viewIvActionRight.setOnClickListener(null);
    viewIvActionRight = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
