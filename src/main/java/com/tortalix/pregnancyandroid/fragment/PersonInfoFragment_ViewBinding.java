/*
 * Connects a PersonInfoFragment to its inflated view. Four views are stored in the fragment's
 * fields. Fifteen views get a debouncing click listener that hands the clicked view to the
 * fragment's single onClick(View), which must branch on it. Each clickable view is also kept here
 * so unbind can remove its listener after clearing the four fragment fields and the target.
 */
package com.tortalix.pregnancyandroid.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  private PersonInfoFragment target;

  /**
   * Each view field here is held only to detach its listener in unbind; only the head image and
   * tvDenglu are also exposed to the fragment.
   */
  private View viewIvHead;

  private View viewTvDenglu;

  private View viewImSetting;

  private View viewLinZixun;

  private View viewLinTaixin;

  private View viewLinTizheng;

  private View viewLinChanjian;

  private View viewRelBaby;

  private View viewRelYundou;

  private View viewRelFwq;

  private View viewRelTopic;

  private View viewRelCollection;

  private View viewRelDiary;

  private View viewRelKefu;

  private View viewRelSao;

  /**
   * Every id looked up here must exist in source, or the lookup throws with the description string
   * naming the field or method.
   */
  @UiThread
  public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
    this.target = target;

    View view;
    // The head image and tvDenglu are both stored in the fragment and made clickable, so one
    // lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    // Debouncing ignores a click that arrives before the previous click's re-enable has run, so
    // rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_denglu, "field 'tvDenglu' and method 'onClick'");
    target.tvDenglu = Utils.castView(view, R.id.tv_denglu, "field 'tvDenglu'", TextView.class);
    viewTvDenglu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvNicheng and tvYdCount are only stored, with no listener.
    target.tvNicheng = Utils.findRequiredViewAsType(source, R.id.tv_nicheng, "field 'tvNicheng'", TextView.class);
    target.tvYdCount = Utils.findRequiredViewAsType(source, R.id.tv_yd_count, "field 'tvYdCount'", TextView.class);
    // From here on the views have no fragment field. They exist only as click sources, and the
    // fragment must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.im_setting, "method 'onClick'");
    viewImSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_zixun, "method 'onClick'");
    viewLinZixun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_taixin, "method 'onClick'");
    viewLinTaixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tizheng, "method 'onClick'");
    viewLinTizheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_chanjian, "method 'onClick'");
    viewLinChanjian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_baby, "method 'onClick'");
    viewRelBaby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_yundou, "method 'onClick'");
    viewRelYundou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_fwq, "method 'onClick'");
    viewRelFwq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_topic, "method 'onClick'");
    viewRelTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_collection, "method 'onClick'");
    viewRelCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_diary, "method 'onClick'");
    viewRelDiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_kefu, "method 'onClick'");
    viewRelKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_sao, "method 'onClick'");
    viewRelSao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the bindings once; after this call the fragment's four view fields are null and must
   * not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonInfoFragment target = this.target;
    // A repeated unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvDenglu = null;
    target.tvNicheng = null;
    target.tvYdCount = null;

    // Each of the fifteen listeners is removed before its reference is dropped, so no view keeps
    // pointing back at the fragment through a listener.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvDenglu.setOnClickListener(null);
    viewTvDenglu = null;
    viewImSetting.setOnClickListener(null);
    viewImSetting = null;
    viewLinZixun.setOnClickListener(null);
    viewLinZixun = null;
    viewLinTaixin.setOnClickListener(null);
    viewLinTaixin = null;
    viewLinTizheng.setOnClickListener(null);
    viewLinTizheng = null;
    viewLinChanjian.setOnClickListener(null);
    viewLinChanjian = null;
    viewRelBaby.setOnClickListener(null);
    viewRelBaby = null;
    viewRelYundou.setOnClickListener(null);
    viewRelYundou = null;
    viewRelFwq.setOnClickListener(null);
    viewRelFwq = null;
    viewRelTopic.setOnClickListener(null);
    viewRelTopic = null;
    viewRelCollection.setOnClickListener(null);
    viewRelCollection = null;
    viewRelDiary.setOnClickListener(null);
    viewRelDiary = null;
    viewRelKefu.setOnClickListener(null);
    viewRelKefu = null;
    // Last of the fifteen. Adding a clickable view means adding a field, a listener in the
    // constructor and a clear here.
    viewRelSao.setOnClickListener(null);
    viewRelSao = null;
  }
}
