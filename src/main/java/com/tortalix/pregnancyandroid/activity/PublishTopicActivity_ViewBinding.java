/*
 * Connects PublishTopicActivity's annotated fields and handlers to its layout, and unbind clears
 * them. Each required view is looked up by id and stored on the activity. Views that also carry
 * handlers are kept in this object so unbind can remove exactly those listeners. Most handlers are
 * click listeners that forward with no arguments, while the weather toggle uses a checked-change
 * listener that passes the new state. The one-argument constructor searches the decor view, so it
 * needs the layout already set.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;

public class PublishTopicActivity_ViewBinding implements Unbinder {
    private PublishTopicActivity target;

    /**
     * Views holding listeners, kept only so unbind can detach them.
     */
    private View view2131755229;
    private View view2131755368;
    private View view2131755807;
    private View view2131755812;
    private View view2131755224;
    private View view2131755808;

    @UiThread
    public PublishTopicActivity_ViewBinding(PublishTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishTopicActivity_ViewBinding(final PublishTopicActivity target, View source) {
        this.target = target;

        View view;
        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
        // The right title text is both a field and a click source. Its handler onClick takes no
        // view argument, unlike the topic list screen's id-switching onClick.
        view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
        target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
        view2131755229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tvBlock'", TextView.class);
        // The compress toggle is bound through a plain click listener, so onClickSwPic receives no
        // checked state, and setChecked calls made from code do not reach it.
        view = Utils.findRequiredView(source, R.id.tb_compress_pic, "field 'swCompressPic' and method 'onClickSwPic'");
        target.swCompressPic = Utils.castView(view, R.id.tb_compress_pic, "field 'swCompressPic'", ToggleButton.class);
        view2131755368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_show_weather, "field 'swShowWeather' and method 'OnCheckedChangedWeather'");
        target.swShowWeather = Utils.castView(view, R.id.tb_show_weather, "field 'swShowWeather'", ToggleButton.class);
        view2131755807 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChangedWeather(p1);
            }
        });
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
        target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", NoScrollGridView.class);
        view = Utils.findRequiredView(source, R.id.rl_block, "field 'rlBlock' and method 'onClickRlBlock'");
        target.rlBlock = Utils.castView(view, R.id.rl_block, "field 'rlBlock'", RelativeLayout.class);
        view2131755812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRlBlock();
            }
        });
        // Divider views are kept as plain Views, so no cast is needed.
        target.vLineBlock = Utils.findRequiredView(source, R.id.v_line_block, "field 'vLineBlock'");
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.vLineTitle = Utils.findRequiredView(source, R.id.v_line_title, "field 'vLineTitle'");
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        // The back area and rl_location are bound only for their handlers and have no field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
        view2131755224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClickRlLocation'");
        view2131755808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRlLocation();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PublishTopicActivity target = this.target;
        // Calling unbind twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity stops referring to views once unbound.
        target.tvActionTitle = null;
        target.tvActionRight = null;
        target.etContent = null;
        target.tvLocation = null;
        target.tvBlock = null;
        target.swCompressPic = null;
        target.swShowWeather = null;
        target.tvWeather = null;
        target.tvPicSize = null;
        target.sv = null;
        target.gvImg = null;
        target.rlBlock = null;
        target.vLineBlock = null;
        target.etTitle = null;
        target.vLineTitle = null;
        target.tvAdd = null;

        view2131755229.setOnClickListener(null);
        view2131755229 = null;
        view2131755368.setOnClickListener(null);
        view2131755368 = null;
        ((CompoundButton) view2131755807).setOnCheckedChangeListener(null);
        view2131755807 = null;
        view2131755812.setOnClickListener(null);
        view2131755812 = null;
        view2131755224.setOnClickListener(null);
        view2131755224 = null;
        view2131755808.setOnClickListener(null);
        view2131755808 = null;
    }
}
