/*
 * Connects MainActivity to its inflated layout. The constructor finds the message icon and the
 * five bottom tab containers, and gives each tab a click listener that forwards to onClickTab. It
 * also collects the same five containers, in the same order, into the activity's lls list. The tab
 * views are kept in fields only so that unbind can detach their listeners later. unbind may run
 * once, and afterwards the activity's bound fields are null.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeView;

  private View communityView;

  private View mcView;

  private View messageView;

  private View myView;

  /**
   * Uses the activity window's decor view as the search root, so every id must be present in the
   * activity's own layout.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    // findRequiredView throws an exception naming the method if the id is absent, so a layout
    // missing any of the five tabs fails at binding time.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onClickTab'");
    homeView = view;
    // All five tabs share onClickTab and pass the clicked View through, so the activity can tell
    // the tabs apart by that view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_community, "method 'onClickTab'");
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mc, "method 'onClickTab'");
    mcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onClickTab'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my, "method 'onClickTab'");
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // The list order is home, community, mc, message, my, so an index into lls follows the tab
    // order of the click bindings above.
    target.lls = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'lls'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_community, "field 'lls'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_mc, "field 'lls'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'lls'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'lls'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessage = null;
    target.lls = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // listener.
    homeView.setOnClickListener(null);
    homeView = null;
    communityView.setOnClickListener(null);
    communityView = null;
    mcView.setOnClickListener(null);
    mcView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    myView.setOnClickListener(null);
    myView = null;
  }
}
