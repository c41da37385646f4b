/*
 * Binds ModifypswActivity's title, three password fields and save button from its layout, and
 * routes save and back taps to onClickSubmit and onClickBack through debouncing listeners. unbind
 * clears those fields and listeners, and throws IllegalStateException when called a second time.
 */
package com.tortalix.pregnancyandroid.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortalix.pregnancyandroid.R;

public class ModifypswActivity_ViewBinding implements Unbinder {
  private ModifypswActivity target;

  /**
   * Set in the constructor and read only by unbind, to detach the save listener.
   */
  private View view2131755611;

  private View view2131755224;

  @UiThread
  public ModifypswActivity_ViewBinding(ModifypswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifypswActivity_ViewBinding(final ModifypswActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'tvTitle'", TextView.class);
    target.oldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'oldPsw'", EditText.class);
    target.newPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'newPsw'", EditText.class);
    target.newPsws = Utils.findRequiredViewAsType(source, R.id.et_new_psw_again, "field 'newPsws'", EditText.class);
    // The save view is looked up once and serves both as the saveButton field and as the view that
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.savebutton, "field 'saveButton' and method 'onClickSubmit'");
    target.saveButton = Utils.castView(view, R.id.savebutton, "field 'saveButton'", Button.class);
    view2131755611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // The back control gets only a click binding; the activity has no field for it.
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
    ModifypswActivity target = this.target;
    // Nulling target first turns a second unbind into an exception instead of a repeat of the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.oldPsw = null;
    target.newPsw = null;
    target.newPsws = null;
    target.saveButton = null;

    // Removing the listeners drops their reference to the activity.
    view2131755611.setOnClickListener(null);
    view2131755611 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
  }
}
