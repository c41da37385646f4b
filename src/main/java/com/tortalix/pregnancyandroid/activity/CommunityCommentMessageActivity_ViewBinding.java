/*
 * Binds the comment-message screen's views: it finds the back button and title in a source view,
 * writes them into the activity's fields and sends debounced back clicks to onClickBack. unbind
 * reverses this once by clearing the fields and the listener; a second call throws.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class CommunityCommentMessageActivity_ViewBinding implements Unbinder {
  private CommunityCommentMessageActivity target;

  private View llActionLeftView;

  @UiThread
  public CommunityCommentMessageActivity_ViewBinding(CommunityCommentMessageActivity target) {
    // With no source given, the window's decor view is searched, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityCommentMessageActivity_ViewBinding(final CommunityCommentMessageActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClickBack'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the activity field is cleared.
    llActionLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCommentMessageActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;

    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
