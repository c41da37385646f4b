/*
 * Binds DiaryDetailActivity to its layout. It fills the title, right action icon and
 * pull-to-refresh list fields by id. It routes clicks on iv_action_right, iv_action_right2 and
 * ll_action_left to onClickShare, onClickDel and onClickBack through debounced listeners. Each
 * clicked view is kept in its own field so unbind can detach its listener. unbind also nulls the
 * activity's view fields and can run only once.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class DiaryDetailActivity_ViewBinding implements Unbinder {
  private DiaryDetailActivity target;

  private View view2131755230;

  private View view2131755231;

  private View view2131755224;

  @UiThread
  public DiaryDetailActivity_ViewBinding(DiaryDetailActivity target) {
    // Uses the decor view as the root, so every id is searched across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryDetailActivity_ViewBinding(final DiaryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // iv_action_right is both a field and a click source, so one lookup serves both and the cast
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClickShare'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    view2131755230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    // iv_action_right2 only has a handler, so no activity field is set; keeping the view is what
    // lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_action_right2, "method 'onClickDel'");
    view2131755231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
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
    DiaryDetailActivity target = this.target;
    // Clearing target marks the binding as released, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.ivActionRight = null;
    target.ptrlv = null;

    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
