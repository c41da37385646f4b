/*
 * Connects a CommunityTabFragment to its inflated view. The constructor looks up each required id
 * in source and casts it into the matching fragment field. For the three clickable views it
 * installs a debouncing listener that forwards to the fragment's handlers. Those views are also
 * kept here, so unbind can detach their listeners after clearing the fragment's fields and the
 * target.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class CommunityTabFragment_ViewBinding implements Unbinder {
  private CommunityTabFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment holds its own typed reference.
   */
  private View viewLlActionLeft;

  private View viewIvActionRight;

  private View viewBtnGo;

  @UiThread
  public CommunityTabFragment_ViewBinding(final CommunityTabFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the description string when the id is missing from source, so the
    // layout must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    viewLlActionLeft = view;
    // The left action and the right image both reach the same onClick(View), so the fragment must
    // tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClick'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    viewIvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onClickGo'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
    viewBtnGo = view;
    // Unlike the other two, the go button calls onClickGo with no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGo();
      }
    });
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.llHint2 = Utils.findRequiredViewAsType(source, R.id.ll_hint2, "field 'llHint2'", LinearLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityTabFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;
    target.ivActionRight = null;
    target.rg = null;
    target.ivBottom = null;
    target.tvHint = null;
    target.btnGo = null;
    target.llHint = null;
    target.llHint2 = null;
    target.llTab = null;

    // Each listener is removed so the view no longer holds an inner class that references the
    // fragment.
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewIvActionRight.setOnClickListener(null);
    viewIvActionRight = null;
    viewBtnGo.setOnClickListener(null);
    viewBtnGo = null;
  }
}
