/*
 * Connects HandFootActivity's annotated fields and click handlers to its views. The constructor
 * finds each required view by id in the source view, which is the window's decor view when only
 * the activity is given, and assigns it to the activity, failing with a message naming the field
 * or method if a view is missing or of the wrong type. Four views get debouncing click listeners
 * that call onClickIvHand, onClickIvFoot, onClickBack and onClickSave, and are kept so unbind can
 * remove those listeners and null the activity's fields.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HandFootActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the check that bindings were already cleared.
     */
    private HandFootActivity target;

    private View ivHandView;
    private View ivFootView;
    private View llActionLeftView;
    private View llActionRightView;

    @UiThread
    public HandFootActivity_ViewBinding(HandFootActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HandFootActivity_ViewBinding(final HandFootActivity target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
        target.tvActionRight = Utils.findRequiredViewAsType(source, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
        target.etHand = Utils.findRequiredViewAsType(source, R.id.et_hand, "field 'etHand'", EditText.class);
        target.etFoot = Utils.findRequiredViewAsType(source, R.id.et_foot, "field 'etFoot'", EditText.class);
        target.etNameOrigin = Utils.findRequiredViewAsType(source, R.id.et_name_origin, "field 'etNameOrigin'", EditText.class);
        View view;
        // The same view is both the ivHand field and the source of onClickIvHand, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.iv_hand, "field 'ivHand' and method 'onClickIvHand'");
        target.ivHand = Utils.castView(view, R.id.iv_hand, "field 'ivHand'", ImageView.class);
        ivHandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickIvHand();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_foot, "field 'ivFoot' and method 'onClickIvFoot'");
        target.ivFoot = Utils.castView(view, R.id.iv_foot, "field 'ivFoot'", ImageView.class);
        ivFootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickIvFoot();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
        llActionLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_action_right, "method 'onClickSave'");
        llActionRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HandFootActivity target = this.target;
        // unbind works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActionTitle = null;
        target.tvActionRight = null;
        target.etHand = null;
        target.etFoot = null;
        target.etNameOrigin = null;
        target.ivHand = null;
        target.ivFoot = null;

        // Removing the listeners stops these views from calling into the activity after unbind.
        ivHandView.setOnClickListener(null);
        ivHandView = null;
        ivFootView.setOnClickListener(null);
        ivFootView = null;
        llActionLeftView.setOnClickListener(null);
        llActionLeftView = null;
        llActionRightView.setOnClickListener(null);
        llActionRightView = null;
    }
}
