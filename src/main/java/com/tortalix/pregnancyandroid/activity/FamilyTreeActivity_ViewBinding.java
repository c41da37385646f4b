/*
 * Binds a FamilyTreeActivity to its layout with Butter Knife. It fills the title and save views,
 * routes the save and back clicks to their own handlers, and routes clicks on nine image views to
 * a single onClick. The nine images and nine texts are also handed to the activity as two ordered
 * lists. unbind clears every activity field and removes all eleven listeners, and it may be called
 * only once.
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

public class FamilyTreeActivity_ViewBinding implements Unbinder {
  private FamilyTreeActivity target;

  /**
   * Each viewXxx field holds a view that received a listener, so that unbind can detach it. These
   * references are separate from the activity's own fields.
   */
  private View viewTvActionRight;

  private View viewBtnBack;

  /**
   * viewIv1 through viewIv9 hold the same views that later become elements 0 to 8 of ivs. They are
   * kept here so their listeners can be removed.
   */
  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewIv4;

  private View viewIv5;

  private View viewIv6;

  private View viewIv7;

  private View viewIv8;

  private View viewIv9;

  @UiThread
  public FamilyTreeActivity_ViewBinding(FamilyTreeActivity target) {
    // The constructor searches the whole window from its decor view. Every id, including all of
    // iv1 to iv9 and tv1 to tv9, must be present, or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTreeActivity_ViewBinding(final FamilyTreeActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // tv_action_right is both stored as tvActionRight and wired to onClickSave. Because the view
    // is fetched once, the field and the clicked view are the same object.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickSave'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    viewTvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    // btn_back gets only a listener, which calls onClickBack. No activity field holds this view.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Each of the nine image views gets its own listener object, and every one of them calls the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onClick'");
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 (the clicked view) lets one handler tell the nine images apart, for example
        // by its id or by its position in ivs.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onClick'");
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "method 'onClick'");
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4, "method 'onClick'");
    viewIv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv5, "method 'onClick'");
    viewIv5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv6, "method 'onClick'");
    viewIv6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv7, "method 'onClick'");
    viewIv7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv8, "method 'onClick'");
    viewIv8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv9, "method 'onClick'");
    viewIv9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same ids iv1 to iv9 are looked up a second time under the same root, so the list holds
    // the views that already carry listeners. List order follows the argument order, so ivs.get(0)
    // is iv1 and ivs.get(8) is iv9.
    target.ivs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv1, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv2, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv3, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv4, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv5, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv6, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv7, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv8, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv9, "field 'ivs'", ImageView.class));
    // tv1 to tv9 receive no listeners. Because both lists are built in the same order, tvs.get(i)
    // is the text for ivs.get(i). For example, index 4 pairs iv5 with tv5.
    target.tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTreeActivity target = this.target;
    // Clearing this.target first makes a second unbind throw here instead of failing later on
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.tvActionRight = null;
    // Only the list references are dropped. The image and text views themselves stay in the
    // layout.
    target.ivs = null;
    target.tvs = null;

    viewTvActionRight.setOnClickListener(null);
    viewTvActionRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    // Each of the eleven stored views has its listener removed before its field is nulled, which
    // drops the listeners' captured reference to the activity.
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewIv4.setOnClickListener(null);
    viewIv4 = null;
    viewIv5.setOnClickListener(null);
    viewIv5 = null;
    viewIv6.setOnClickListener(null);
    viewIv6 = null;
    viewIv7.setOnClickListener(null);
    viewIv7 = null;
    viewIv8.setOnClickListener(null);
    viewIv8 = null;
    viewIv9.setOnClickListener(null);
    viewIv9 = null;
  }
}
