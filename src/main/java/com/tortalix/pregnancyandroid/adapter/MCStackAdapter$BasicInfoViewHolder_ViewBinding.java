/*
 * Connects an MCStackAdapter.BasicInfoViewHolder to its card layout. The constructor looks up five
 * required views into the holder's fields and wires three more views to the holder's handlers
 * through debounced click listeners. It keeps the holder and those three views so that unbind can
 * null the fields and detach the listeners. unbind may run only once.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

/**
 * Binds the views of the card stack's BasicInfoViewHolder card and routes its taps.
 */
public class MCStackAdapter$BasicInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already cleared.
   */
  private MCStackAdapter.BasicInfoViewHolder target;

  /**
   * Kept only so that unbind can remove its listener. The holder does not receive this view.
   */
  private View view_tv_mum;

  private View view_tv_fa;

  private View view_tv_build;

  @UiThread
  public MCStackAdapter$BasicInfoViewHolder_ViewBinding(final MCStackAdapter.BasicInfoViewHolder target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType fails with an IllegalStateException quoting this
    // description if the layout lacks the id or the view has a different type.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivFore = Utils.findRequiredViewAsType(source, R.id.iv_fore, "field 'ivFore'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The tv_mum, tv_fa and tv_build views are not stored on the holder. Only their taps are used.
    view = Utils.findRequiredView(source, R.id.tv_mum, "method 'onClickMum'");
    view_tv_mum = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous tap's reset has run,
    // so a quick double tap calls onClickMum once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMum();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fa, "method 'onClickFa'");
    view_tv_fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFa();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_build, "method 'onClickBuild'");
    view_tv_build = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuild();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MCStackAdapter.BasicInfoViewHolder target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the guard above catch any later call.
    this.target = null;

    target.llRoot = null;
    target.flHeader = null;
    target.llContainer = null;
    target.ivFore = null;
    target.tvTitle = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the holder.
    view_tv_mum.setOnClickListener(null);
    view_tv_mum = null;

    view_tv_fa.setOnClickListener(null);
    view_tv_fa = null;

    view_tv_build.setOnClickListener(null);
    view_tv_build = null;
  }
}
