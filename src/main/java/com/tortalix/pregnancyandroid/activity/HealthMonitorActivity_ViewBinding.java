/*
 * Binds the activity's views and click handlers by ID and releases them again in unbind. The
 * constructor looks up each required view, stores it into the activity's fields and wires the save
 * and back buttons through debouncing listeners to onClickSave and onClickBack; unbind nulls those
 * fields and detaches the listeners.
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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tortalix.pregnancyandroid.R;

public class HealthMonitorActivity_ViewBinding implements Unbinder {
    private HealthMonitorActivity target;

    private View tvRightView;
    private View llActionLeftView;

    @UiThread
    public HealthMonitorActivity_ViewBinding(HealthMonitorActivity target) {
        // Without an explicit root, views are looked up from the window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthMonitorActivity_ViewBinding(final HealthMonitorActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvLeft'", TextView.class);
        // The save button is both stored in tvRight and wired to onClickSave, so it is looked up
        // once and kept in tvRightView for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvRight' and method 'onClickSave'");
        target.tvRight = Utils.castView(view, R.id.tv_action_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // The debouncing listener drops rapid repeat clicks, limiting duplicate save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave();
            }
        });
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", SwipeMenuListView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.linPg = Utils.findRequiredViewAsType(source, R.id.lin_pg, "field 'linPg'", LinearLayout.class);
        // The back area has no field, only a click binding.
        view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
        llActionLeftView = view;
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
        HealthMonitorActivity target = this.target;
        // A second unbind fails instead of clearing the target again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.lv = null;
        target.tvTip = null;
        target.linPg = null;

        tvRightView.setOnClickListener(null);
        tvRightView = null;
        llActionLeftView.setOnClickListener(null);
        llActionLeftView = null;
    }
}
