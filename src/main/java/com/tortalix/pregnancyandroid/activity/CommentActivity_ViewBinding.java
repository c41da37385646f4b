package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.view.CircleImageView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View viewTvActionRight;

  private View viewLlActionLeft;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvRight' and method 'onClickSave'");
    target.tvRight = Utils.castView(view, R.id.tv_action_right, "field 'tvRight'", TextView.class);
    viewTvActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSatisfaction = Utils.findRequiredViewAsType(source, R.id.tv_satisfaction, "field 'tvSatisfaction'", TextView.class);
    target.tvMasterDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_master_doctor_name, "field 'tvMasterDoctorName'", TextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb, "field 'ratingBar'", RatingBar.class);
    target.gv_check = Utils.findRequiredViewAsType(source, R.id.gv_check, "field 'gv_check'", GridView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.hmy = Utils.findRequiredViewAsType(source, R.id.hmy, "field 'hmy'", RadioButton.class);
    target.my = Utils.findRequiredViewAsType(source, R.id.my, "field 'my'", RadioButton.class);
    target.bmy = Utils.findRequiredViewAsType(source, R.id.bmy, "field 'bmy'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickLeft'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSatisfaction = null;
    target.tvMasterDoctorName = null;
    target.tvMemberCount = null;
    target.ratingBar = null;
    target.gv_check = null;
    target.etComment = null;
    target.rg = null;
    target.hmy = null;
    target.my = null;
    target.bmy = null;

    viewTvActionRight.setOnClickListener(null);
    viewTvActionRight = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
  }
}
