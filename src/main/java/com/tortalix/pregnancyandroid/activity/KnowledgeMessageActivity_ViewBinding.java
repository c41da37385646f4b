/*
 * Connects KnowledgeMessageActivity to its views. The constructor finds the back area and the
 * title under a root view, stores them in the activity's fields and sends back clicks to
 * onClickBack. unbind undoes all of this and can run only once.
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

public class KnowledgeMessageActivity_ViewBinding implements Unbinder {
  private KnowledgeMessageActivity target;

  private View llActionLeftView;

  @UiThread
  public KnowledgeMessageActivity_ViewBinding(KnowledgeMessageActivity target) {
    // With no root given, the activity window's decor view is searched, so the activity's content
    // must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeMessageActivity_ViewBinding(final KnowledgeMessageActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClickBack'");
    target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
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
    KnowledgeMessageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActionLeft = null;
    target.tvActionTitle = null;

    // Removing the listener also drops the click handler's reference to the activity.
    llActionLeftView.setOnClickListener(null);
    llActionLeftView = null;
  }
}
