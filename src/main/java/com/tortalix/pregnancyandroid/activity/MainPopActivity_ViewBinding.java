/*
 * Binds three display fields of MainPopActivity and five debounced click targets. The close view
 * calls the target's no-argument onClick. The four entry views call onClick(View), which receives
 * the clicked view. Each clicked view is stored so unbind can detach its listener, and unbind
 * throws if it is called a second time.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class MainPopActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainPopActivity target;

  /**
   * This field and the four below are kept only so unbind can remove their listeners.
   */
  private View viewImgColse;

  private View viewLinTaixin;

  private View viewLinYuyue;

  private View viewLinZhuanjia;

  private View viewLinBaojian;

  @UiThread
  public MainPopActivity_ViewBinding(MainPopActivity target) {
    // Lookups start at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPopActivity_ViewBinding(final MainPopActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws if a required id is missing or its view has the wrong type, so
    // the layout must contain all three views.
    target.imState = Utils.findRequiredViewAsType(source, R.id.im_state, "field 'imState'", ImageView.class);
    target.tvTis = Utils.findRequiredViewAsType(source, R.id.tv_tis, "field 'tvTis'", TextView.class);
    target.tvWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'tvWeekday'", TextView.class);
    // img_colse is used as the id stands. It calls the no-argument onClick, a different overload
    // from the one used by the four entries below.
    view = Utils.findRequiredView(source, R.id.img_colse, "method 'onClick'");
    viewImgColse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The four entries share onClick(View), and p0 is the view that was tapped, so the handler has
    // to tell them apart by that view.
    view = Utils.findRequiredView(source, R.id.lin_taixin, "method 'onClick'");
    viewLinTaixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same handler as the previous entry; only the stored view differs.
    view = Utils.findRequiredView(source, R.id.lin_yuyue, "method 'onClick'");
    viewLinYuyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same handler again, bound to the lin_zhuanjia view.
    view = Utils.findRequiredView(source, R.id.lin_zhuanjia, "method 'onClick'");
    viewLinZhuanjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the four entries that share onClick(View).
    view = Utils.findRequiredView(source, R.id.lin_baojian, "method 'onClick'");
    viewLinBaojian = view;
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
    MainPopActivity target = this.target;
    // The first unbind nulled target, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three display fields are cleared; the click views never became activity fields.
    target.imState = null;
    target.tvTis = null;
    target.tvWeekday = null;

    // Each listener captures target, so all five are detached before their views are dropped.
    viewImgColse.setOnClickListener(null);
    viewImgColse = null;
    viewLinTaixin.setOnClickListener(null);
    viewLinTaixin = null;
    viewLinYuyue.setOnClickListener(null);
    viewLinYuyue = null;
    viewLinZhuanjia.setOnClickListener(null);
    viewLinZhuanjia = null;
    viewLinBaojian.setOnClickListener(null);
    viewLinBaojian = null;
  }
}
