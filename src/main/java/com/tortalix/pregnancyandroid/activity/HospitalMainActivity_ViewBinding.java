/*
 * Connects HospitalMainActivity's annotated fields and click methods to the views in its layout,
 * and releases them again. The constructor looks up each view by id, casts it to the field's type,
 * and attaches a DebouncingOnClickListener to the four clickable views, forwarding to
 * onClickHospital, onClickRebind, onClickBind and onClickBack. Those four views are also kept in
 * fields so that unbind can detach their listeners. unbind clears the activity's view fields, and
 * a second call throws IllegalStateException.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class HospitalMainActivity_ViewBinding implements Unbinder {
  private HospitalMainActivity target;

  private View cjyyView;

  private View savebuttonView;

  private View savebtnView;

  private View backView;

  @UiThread
  public HospitalMainActivity_ViewBinding(HospitalMainActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalMainActivity_ViewBinding(final HospitalMainActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // findRequiredView throws when the id is absent from the layout; the description string is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.cjyy, "field 'cjyy' and method 'onClickHospital'");
    target.cjyy = Utils.castView(view, R.id.cjyy, "field 'cjyy'", TextView.class);
    cjyyView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap runs
    // onClickHospital once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHospital();
      }
    });
    target.jzxx = Utils.findRequiredViewAsType(source, R.id.jzxx, "field 'jzxx'", TextView.class);
    target.ylxx = Utils.findRequiredViewAsType(source, R.id.ylxx, "field 'ylxx'", TextView.class);
    target.userinfo = Utils.findRequiredViewAsType(source, R.id.userinfo, "field 'userinfo'", ScrollView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sjh = Utils.findRequiredViewAsType(source, R.id.sjh, "field 'sjh'", TextView.class);
    target.sfzh = Utils.findRequiredViewAsType(source, R.id.sfzh, "field 'sfzh'", TextView.class);
    target.blh = Utils.findRequiredViewAsType(source, R.id.blh, "field 'blh'", TextView.class);
    target.bdlx = Utils.findRequiredViewAsType(source, R.id.bdlx, "field 'bdlx'", TextView.class);
    target.kh = Utils.findRequiredViewAsType(source, R.id.kh, "field 'kh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.savebutton, "field 'savebutton' and method 'onClickRebind'");
    target.savebutton = Utils.castView(view, R.id.savebutton, "field 'savebutton'", Button.class);
    savebuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRebind();
      }
    });
    target.cxinfo = Utils.findRequiredViewAsType(source, R.id.cxinfo, "field 'cxinfo'", ScrollView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.xm = Utils.findRequiredViewAsType(source, R.id.xm, "field 'xm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.savebtn, "field 'savebtn' and method 'onClickBind'");
    target.savebtn = Utils.castView(view, R.id.savebtn, "field 'savebtn'", Button.class);
    savebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBind();
      }
    });
    // ll_action_left has no field in the activity, so only the click target is kept, in backView.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    backView = view;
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
    HospitalMainActivity target = this.target;
    // Unbinding twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.cjyy = null;
    target.jzxx = null;
    target.ylxx = null;
    target.userinfo = null;
    target.name = null;
    target.sjh = null;
    target.sfzh = null;
    target.blh = null;
    target.bdlx = null;
    target.kh = null;
    target.savebutton = null;
    target.cxinfo = null;
    target.phone = null;
    target.xm = null;
    target.savebtn = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // target.
    cjyyView.setOnClickListener(null);
    cjyyView = null;
    savebuttonView.setOnClickListener(null);
    savebuttonView = null;
    savebtnView.setOnClickListener(null);
    savebtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
