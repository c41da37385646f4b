/*
 * Connects the comment-sending activity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also attaches debounced click listeners to the
 * send text, the compress-picture toggle and the back area, which call the matching activity
 * methods. Those three clickable views are kept here so unbind() can detach their listeners later.
 * The layout must already be set when the binding is built, and unbind() may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.widget.NoScrollGridView;

public class CommentSendActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(). A null value marks the binding as released, so a second unbind()
     * throws.
     */
    private CommentSendActivity target;

    private View viewTvActionRight;
    private View viewTbCompressPic;
    private View viewLlActionLeft;

    @UiThread
    public CommentSendActivity_ViewBinding(CommentSendActivity target) {
        // Searches the whole window through its decor view, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentSendActivity_ViewBinding(final CommentSendActivity target, View source) {
        this.target = target;

        target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
        // This view is both a typed field and a click source, so it is fetched untyped first and
        // cast separately. The description string only appears in the error raised when the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClickTvSend'");
        target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
        viewTvActionRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTvSend();
            }
        });
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tb_compress_pic, "field 'swCompressPic' and method 'onClickSwPic'");
        target.swCompressPic = Utils.castView(view, R.id.tb_compress_pic, "field 'swCompressPic'", ToggleButton.class);
        viewTbCompressPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwPic();
            }
        });
        target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", NoScrollGridView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        // The back area has no field in the activity, so only its listener and this saved
        // reference tie it to the binding.
        view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
        viewLlActionLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        CommentSendActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvActionTitle = null;
        target.tvActionRight = null;
        target.etComment = null;
        target.swCompressPic = null;
        target.tvPicSize = null;
        target.gvImg = null;
        target.tvAdd = null;

        // Listeners are detached through the saved views because the activity fields were already
        // cleared above.
        viewTvActionRight.setOnClickListener(null);
        viewTvActionRight = null;
        viewTbCompressPic.setOnClickListener(null);
        viewTbCompressPic = null;
        viewLlActionLeft.setOnClickListener(null);
        viewLlActionLeft = null;
    }
}
