/*
 * Binds the fetal heart playback screen's views to fields of a FetalHeartPlaybackActivity and
 * forwards its share, play, submit and back clicks to the matching handler methods. The
 * constructor resolves every required view by id under a source view, which by default is the
 * window's decor view. It assigns each view to the activity, and for the four clickable views it
 * keeps a local reference. unbind then clears all thirteen activity fields and detaches each
 * listener in turn. Calling unbind a second time throws, because target has been cleared.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.tortalix.pregnancyandroid.R;

public class FetalHeartPlaybackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind checks this field to detect a repeated
   * call.
   */
  private FetalHeartPlaybackActivity target;

  /**
   * Each View field here exists only so that unbind can set its listener back to null.
   */
  private View view2131755230;

  private View view2131755469;

  private View view2131755247;

  private View view2131755224;

  @UiThread
  public FetalHeartPlaybackActivity_ViewBinding(FetalHeartPlaybackActivity target) {
    // Requires that the activity has already set its content view, since the lookup root is the
    // current decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetalHeartPlaybackActivity_ViewBinding(final FetalHeartPlaybackActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_action_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    // The error text names both the field and the method, because a missing view breaks both the
    // ivRight binding and the share handler.
    view = Utils.findRequiredView(source, R.id.iv_action_right, "field 'ivRight' and method 'onClickShare'");
    target.ivRight = Utils.castView(view, R.id.iv_action_right, "field 'ivRight'", ImageView.class);
    view2131755230 = view;
    // Debounced so that a second tap arriving before the first debounced click is handled does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.tvFhBpm = Utils.findRequiredViewAsType(source, R.id.tv_fh_bpm, "field 'tvFhBpm'", TextView.class);
    target.tvFmCount = Utils.findRequiredViewAsType(source, R.id.tv_fm_count, "field 'tvFmCount'", TextView.class);
    target.lcFh = Utils.findRequiredViewAsType(source, R.id.lc_fh, "field 'lcFh'", LineChart.class);
    target.lcToco = Utils.findRequiredViewAsType(source, R.id.lc_toco, "field 'lcToco'", LineChart.class);
    target.ch = Utils.findRequiredViewAsType(source, R.id.ch, "field 'ch'", Chronometer.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickPlay'");
    // btnPlay is cast to ImageView, not Button, so the layout must declare btn_play as an
    // ImageView or a subclass of it, or the cast fails.
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    view2131755469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131755247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.chDuration = Utils.findRequiredViewAsType(source, R.id.ch_duration, "field 'chDuration'", Chronometer.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // The back area is bound for its click only; no activity field receives it.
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
    FetalHeartPlaybackActivity target = this.target;
    // Fails fast on a repeat call, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvFhBpm = null;
    target.tvFmCount = null;
    target.lcFh = null;
    target.lcToco = null;
    target.ch = null;
    target.pb = null;
    target.btnPlay = null;
    target.btnSubmit = null;
    target.chDuration = null;
    target.tvResult = null;

    // Clearing the listeners lets the activity be released even if these views outlive the
    // binding.
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755469.setOnClickListener(null);
    view2131755469 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
