/*
 * Binds the QR-code screen's views for ButterKnife. The constructor finds each required view by ID
 * in the source view, stores it in the activity's fields, and gives the back area a debouncing
 * listener that calls the activity's onClick. unbind clears those fields and removes the listener.
 * It can run only once, because target is nulled and a second call throws IllegalStateException.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HealthCardResultQRCodeActivity_ViewBinding implements Unbinder {
    private HealthCardResultQRCodeActivity target;

    private View llActionLeftView;

    @UiThread
    public HealthCardResultQRCodeActivity_ViewBinding(HealthCardResultQRCodeActivity target) {
        // The one-argument form searches the activity's whole window by using its decor view as
        // the source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthCardResultQRCodeActivity_ViewBinding(final HealthCardResultQRCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted field and method description if the layout lacks
        // this ID.
        view = Utils.findRequiredView(source, R.id.ll_action_left, "field 'llActionLeft' and method 'onClick'");
        target.llActionLeft = Utils.castView(view, R.id.ll_action_left, "field 'llActionLeft'", LinearLayout.class);
        // The view is kept separately so unbind can detach its listener after the activity's field
        // has been cleared.
        llActionLeftView = view;
        // The debouncing listener filters rapid repeated taps, so the back action runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
        target.imQRCode = Utils.findRequiredViewAsType(source, R.id.im_QRCode, "field 'imQRCode'", ImageView.class);
        target.tvHealthCard = Utils.findRequiredViewAsType(source, R.id.tv_health_card, "field 'tvHealthCard'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthCardResultQRCodeActivity target = this.target;
        // Guards against double unbinding; the target is cleared before the fields so a repeated
        // call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llActionLeft = null;
        target.tvActionTitle = null;
        target.imQRCode = null;
        target.tvHealthCard = null;

        llActionLeftView.setOnClickListener(null);
        llActionLeftView = null;
    }
}
