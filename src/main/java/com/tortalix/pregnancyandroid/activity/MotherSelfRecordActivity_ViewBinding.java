/*
 * Connects MotherSelfRecordActivity's fields and handlers to views in its layout, and detaches
 * them again. Construction looks up each required view, stores it in the activity's field, and
 * attaches listeners: taps go to the activity's onClick, and edits to height or weight go to its
 * onTextChanged. The listener-bearing views are kept in this object's fields so that unbind, which
 * may run only once, can remove exactly the listeners it attached.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class MotherSelfRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private MotherSelfRecordActivity target;

  /**
   * The tv_action_right view, held only so unbind can clear its click listener.
   */
  private View view2131755229;

  private View view2131755224;

  /**
   * The watcher is kept as well as the view because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher view2131755704TextWatcher;

  private View view2131755704;

  private TextWatcher view2131755706TextWatcher;

  private View view2131755706;

  private View view2131755708;

  @UiThread
  public MotherSelfRecordActivity_ViewBinding(MotherSelfRecordActivity target) {
    // With no source view given, the window's decor view is used, so ids are searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotherSelfRecordActivity_ViewBinding(final MotherSelfRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvActionTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is fetched untyped and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_action_right, "field 'tvActionRight' and method 'onClick'");
    target.tvActionRight = Utils.castView(view, R.id.tv_action_right, "field 'tvActionRight'", TextView.class);
    view2131755229 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so quick double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMarryAge = Utils.findRequiredViewAsType(source, R.id.et_marry_age, "field 'etMarryAge'", EditText.class);
    target.etPregnancyAge = Utils.findRequiredViewAsType(source, R.id.et_pregnancy_age, "field 'etPregnancyAge'", EditText.class);
    // Height and weight edits both call the same no-argument onTextChanged, so the activity cannot
    // tell from the call which field changed.
    view = Utils.findRequiredView(source, R.id.et_height, "field 'etHeight' and method 'onTextChanged'");
    target.etHeight = Utils.castView(view, R.id.et_height, "field 'etHeight'", EditText.class);
    view2131755704 = view;
    view2131755704TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131755704TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_weight, "field 'etWeight' and method 'onTextChanged'");
    target.etWeight = Utils.castView(view, R.id.et_weight, "field 'etWeight'", EditText.class);
    view2131755706 = view;
    view2131755706TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131755706TextWatcher);
    target.tvBodyState = Utils.findRequiredViewAsType(source, R.id.tv_body_state, "field 'tvBodyState'", TextView.class);
    target.tvExamination = Utils.findRequiredViewAsType(source, R.id.tv_examination, "field 'tvExamination'", TextView.class);
    target.etDiseaseName = Utils.findRequiredViewAsType(source, R.id.et_disease_name, "field 'etDiseaseName'", EditText.class);
    target.rlDiseaseName = Utils.findRequiredViewAsType(source, R.id.rl_disease_name, "field 'rlDiseaseName'", RelativeLayout.class);
    // rl_examination and ll_action_left are bound to onClick only and get no activity field, so
    // only this object keeps them.
    view = Utils.findRequiredView(source, R.id.rl_examination, "method 'onClick'");
    view2131755708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_action_left, "method 'onClick'");
    view2131755224 = view;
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
    MotherSelfRecordActivity target = this.target;
    // Unbinding twice fails loudly instead of calling methods on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout's views once the
    // bindings are released.
    target.tvActionTitle = null;
    target.tvActionRight = null;
    target.etMarryAge = null;
    target.etPregnancyAge = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvBodyState = null;
    target.tvExamination = null;
    target.etDiseaseName = null;
    target.rlDiseaseName = null;

    // Listeners are removed before the stored views are dropped, since removal needs those views.
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
    ((TextView) view2131755704).removeTextChangedListener(view2131755704TextWatcher);
    view2131755704TextWatcher = null;
    view2131755704 = null;
    ((TextView) view2131755706).removeTextChangedListener(view2131755706TextWatcher);
    view2131755706TextWatcher = null;
    view2131755706 = null;
    view2131755708.setOnClickListener(null);
    view2131755708 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
