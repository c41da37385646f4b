/*
 * Wires the fetal heart monitor screen's views to fields of a FetalHeartMonitorActivity and routes
 * its clicks to the activity's handler methods. The constructor looks up each view by resource id
 * under a source view, casts it to the declared type and stores it on the activity. For each
 * clickable view it also keeps a reference here, so that unbind can later detach that view's
 * listener. unbind is meant to run once: it clears the activity's fields and all four listeners,
 * and a second call throws IllegalStateException.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.tortalix.pregnancyandroid.R;

public class FetalHeartMonitorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private FetalHeartMonitorActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, as are the other View fields below.
   */
  private View view2131755229;

  private View view2131755466;

  private View view2131755467;

  private View view2131755224;

  @UiThread
  public FetalHeartMonitorActivity_ViewBinding(FetalHeartMonitorActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalHeartMonitorActivity_ViewBinding(final FetalHeartMonitorActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    // Looked up once as a plain View and then cast, because the same view is both stored in
    // tvRight and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvRight' and method 'onClickRight'");
    target.tvRight = Utils.castView(view, R.id.tv_action_right, "field 'tvRight'", TextView.class);
    view2131755229 = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still pending, which stops double taps from firing handlers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.tvFhBpm = Utils.findRequiredViewAsType(source, R.id.tv_fh_bpm, "field 'tvFhBpm'", TextView.class);
    target.tvFmCount = Utils.findRequiredViewAsType(source, R.id.tv_fm_count, "field 'tvFmCount'", TextView.class);
    target.ch = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ch'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClickStart'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    view2131755466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fm, "field 'btnFm' and method 'onClickFM'");
    target.btnFm = Utils.castView(view, R.id.btn_fm, "field 'btnFm'", Button.class);
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFM();
      }
    });
    target.lcFh = Utils.findRequiredViewAsType(source, R.id.lc_fh, "field 'lcFh'", LineChart.class);
    target.lcToco = Utils.findRequiredViewAsType(source, R.id.lc_toco, "field 'lcToco'", LineChart.class);
    target.tvMonitoring = Utils.findRequiredViewAsType(source, R.id.tv_monitoring, "field 'tvMonitoring'", TextView.class);
    // This view gets a click handler but no activity field, so the lookup message names only the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClickBack'");
    view2131755224 = view;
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
    FetalHeartMonitorActivity target = this.target;
    // Copying target to a local and nulling the field first makes a repeat call fail at once
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.tvFhBpm = null;
    target.tvFmCount = null;
    target.ch = null;
    target.btnStart = null;
    target.btnFm = null;
    target.lcFh = null;
    target.lcToco = null;
    target.tvMonitoring = null;

    // Removing the listeners drops each anonymous class's captured reference to the activity, so
    // these views no longer keep it reachable.
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    view2131755466.setOnClickListener(null);
    view2131755466 = null;
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
