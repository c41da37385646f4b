/*
 * Binds a GuideActivity to its layout with Butter Knife. It hands the activity a ViewPager, a
 * LinearLayout named llDots, and a tvGo view whose clicks call onClickGo. unbind clears these
 * three fields, detaches the listener, and may be called only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewTvGo;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks that vp is a ViewPager and that ll_dots is a LinearLayout. If
    // either is missing or of another type, it throws.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
    // tv_go is fetched once and used twice: it is cast into the tvGo field and it also receives
    // the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onClickGo'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    viewTvGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // this.target is nulled before the fields are cleared, so a second call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.llDots = null;
    target.tvGo = null;

    viewTvGo.setOnClickListener(null);
    viewTvGo = null;
  }
}
