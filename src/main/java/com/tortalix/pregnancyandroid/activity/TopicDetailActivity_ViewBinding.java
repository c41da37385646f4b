/*
 * Wires a TopicDetailActivity to its layout through ButterKnife. The constructor looks up each
 * required view, stores typed references in the activity's fields, and attaches click listeners
 * that forward to the activity's handler methods. Clickable views are also kept in this object's
 * own fields so unbind can detach their listeners later. unbind clears the activity's view fields
 * and every listener, and may run only once per binding.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  /**
   * Raw view kept only so unbind can remove its click listener; the activity's ivActionRight field
   * points at the same view.
   */
  private View ivActionRightView;

  private View ivActionRight2View;

  private View tvGoodView;

  private View llActionLeftView;

  private View tvSendView;

  private View tvCommentView;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong class; the
    // quoted description names the field in that error.
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // This id serves both a field and a click method, so the view is found once with
    // findRequiredView and then cast, instead of being searched twice.
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClickShare'");
    target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
    ivActionRightView = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs; the clicked view is
    // ignored because onClickShare takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_right2, "field 'ivActionRight2' and method 'onClickDelete'");
    target.ivActionRight2 = Utils.castView(view, R.id.iv_action_right2, "field 'ivActionRight2'", ImageView.class);
    ivActionRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_good, "field 'tvGood' and method 'onClickTvGood'");
    target.tvGood = Utils.castView(view, R.id.tv_good, "field 'tvGood'", TextView.class);
    tvGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvGood();
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    // ll_action_left binds only a method, so no target field is set; the view is held here solely
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    llActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClickTvSend'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClickComment'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second unbind fails here instead of touching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so any later unbind hits the check above.
    this.target = null;

    target.tvActionTitle = null;
    target.ivActionRight = null;
    target.ivActionRight2 = null;
    target.ptrlv = null;
    target.etComment = null;
    target.tvGood = null;
    target.llInput = null;

    // Listeners are removed as well as references dropped, because each anonymous listener
    // captures the activity and would keep it reachable from its view.
    ivActionRightView.setOnClickListener(null);
    ivActionRightView = null;
    ivActionRight2View.setOnClickListener(null);
    ivActionRight2View = null;
    tvGoodView.setOnClickListener(null);
    tvGoodView = null;
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}
