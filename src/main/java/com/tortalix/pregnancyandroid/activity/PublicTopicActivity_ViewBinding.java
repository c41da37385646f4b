/*
 * Connects PublicTopicActivity's annotated view fields and click handlers to the inflated layout,
 * and unbind undoes this. The constructor looks up each required view, assigns it to the
 * activity's field and installs listeners that forward to the activity. Views that carry listeners
 * are also kept here so unbind can detach them. The one-argument form searches the window's decor
 * view, so it must run after the layout is set, or the required lookups fail.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortalix.pregnancyandroid.R;

public class PublicTopicActivity_ViewBinding implements Unbinder {
    private PublicTopicActivity target;

    private View view2131755230;
    private View view2131755224;
    private View view2131755347;

    @UiThread
    public PublicTopicActivity_ViewBinding(PublicTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublicTopicActivity_ViewBinding(final PublicTopicActivity target, View source) {
        this.target = target;

        View view;
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
        // This view is both a field and a click source, so it is looked up once and then cast. The
        // back area further down reaches the same onClick, which tells the two apart by id.
        view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivActionRight' and method 'onClick'");
        target.ivActionRight = Utils.castView(view, R.id.iv_action_right, "field 'ivActionRight'", ImageView.class);
        view2131755230 = view;
        // The debouncing listener ignores further clicks until the next frame after one is
        // handled, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
        target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
        view2131755224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClickBtnGo'");
        view2131755347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnGo();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PublicTopicActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActionTitle = null;
        target.ivActionRight = null;
        target.ptrlv = null;
        target.rlEmptyView = null;

        // Listeners are removed so these views stop holding references back to the activity.
        view2131755230.setOnClickListener(null);
        view2131755230 = null;
        view2131755224.setOnClickListener(null);
        view2131755224 = null;
        view2131755347.setOnClickListener(null);
        view2131755347 = null;
    }
}
