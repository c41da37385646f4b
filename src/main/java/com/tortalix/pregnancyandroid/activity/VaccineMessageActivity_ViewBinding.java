/*
 * Binds VaccineMessageActivity's views. The constructor looks up the back container and the title
 * by id, assigns them to the activity's fields, and wires the container's click to onClickBack
 * through a debouncing listener. unbind reverses this by nulling the fields and detaching the
 * listener, and it may be called only once.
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

public class VaccineMessageActivity_ViewBinding implements Unbinder {
    private VaccineMessageActivity target;

    private View llActionLeftView;

    @UiThread
    public VaccineMessageActivity_ViewBinding(VaccineMessageActivity target) {
        // With no explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VaccineMessageActivity_ViewBinding(final VaccineMessageActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, so a missing or mistyped view
        // fails with a readable message.
        view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClickBack'");
        target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
        // Kept so that unbind can remove the click listener after the activity's field has been
        // nulled.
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
        VaccineMessageActivity target = this.target;
        // Because target is cleared here, a second unbind throws instead of touching the nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llActionLeft = null;
        target.tvActionTitle = null;

        llActionLeftView.setOnClickListener(null);
        llActionLeftView = null;

    }
}
