/*
 * Binds the settings screen: six of SettingActivity's views go into its fields and seven views get
 * debounced click listeners. Every listener calls the same onClick with the clicked view, so the
 * activity picks the action by view id, and back navigation takes that path too. unbind nulls the
 * fields, detaches each listener and may run only once.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These seven fields exist only so unbind can remove the listeners set here; relPsb and
   * btnLogReg are also exposed to the activity through its own fields.
   */
  private View viewRelPsb;

  private View viewBtnLogReg;

  private View viewLlActionLeft;

  private View viewLinPsd;

  private View viewRelCache;

  private View viewLinGuanyu;

  private View viewRelBanben;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binding against the decor view lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // rel_psb is found once as a View, cast to RelativeLayout for the field and reused for the
    // listener, so the field and the click target are the same view; a view of another type throws
    // when the screen is bound.
    view = Utils.findRequiredView(source, R.id.rel_psb, "field 'relPsb' and method 'onClick'");
    target.relPsb = Utils.castView(view, R.id.rel_psb, "field 'relPsb'", RelativeLayout.class);
    viewRelPsb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvForm, tvCache and tvBanben are display-only; they are bound as fields but get no
    // listeners.
    target.tvForm = Utils.findRequiredViewAsType(source, R.id.tv_form, "field 'tvForm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_log_reg, "field 'btnLogReg' and method 'onClick'");
    target.btnLogReg = Utils.castView(view, R.id.btn_log_reg, "field 'btnLogReg'", Button.class);
    viewBtnLogReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvBanben = Utils.findRequiredViewAsType(source, R.id.tv_banben, "field 'tvBanben'", TextView.class);
    // Back navigation has no separate handler here: the ll_action_left click also lands in
    // onClick, so the activity's id checks must include it.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    viewLlActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_psd, "method 'onClick'");
    viewLinPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_cache, "method 'onClick'");
    viewRelCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_guanyu, "method 'onClick'");
    viewLinGuanyu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_banben, "method 'onClick'");
    viewRelBanben = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionTitle = null;
    target.relPsb = null;
    target.tvForm = null;
    target.btnLogReg = null;
    target.tvCache = null;
    target.tvBanben = null;

    // Listeners are detached one by one because each anonymous listener holds a reference to the
    // activity.
    viewRelPsb.setOnClickListener(null);
    viewRelPsb = null;
    viewBtnLogReg.setOnClickListener(null);
    viewBtnLogReg = null;
    viewLlActionLeft.setOnClickListener(null);
    viewLlActionLeft = null;
    viewLinPsd.setOnClickListener(null);
    viewLinPsd = null;
    viewRelCache.setOnClickListener(null);
    viewRelCache = null;
    viewLinGuanyu.setOnClickListener(null);
    viewLinGuanyu = null;
    viewRelBanben.setOnClickListener(null);
    viewRelBanben = null;
  }
}
