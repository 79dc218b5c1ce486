/*
 * Connects ChangePasswordActivity's view fields and handlers to the inflated layout and later
 * disconnects them. Construction looks up each required id under the source view and casts it into
 * the activity's fields. It also installs click and checked-change listeners that call the
 * activity's annotated methods. The four views that carry listeners are kept so unbind() can
 * detach them. unbind() may run once: it clears the target reference, nulls the activity's view
 * fields and removes every listener.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.view.SMSCodeButton;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(); its null state is how a second unbind is detected.
   */
  private ChangePasswordActivity target;

  private View viewGetCode;
  private View viewEyesPassword;
  private View viewEyesPasswordNew;
  private View viewSure;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler of the code button.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", SMSCodeButton.class);
    viewGetCode = view;
    // Debounced, so rapid repeated taps do not each trigger getCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_new = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'et_password_new'", EditText.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_eyes_password, "method 'checkState'");
    viewEyesPassword = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both eye checkboxes route to the same checkState; the CompoundButton is cast to CheckBox
        // to match its parameter, and the id check inside checkState decides which field changes.
        target.checkState(Utils.castParam(p0, "onCheckedChanged", 0, "checkState", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_eyes_password_new, "method 'checkState'");
    viewEyesPasswordNew = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkState(Utils.castParam(p0, "onCheckedChanged", 0, "checkState", 0, CheckBox.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second call fails at once instead of acting on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.btn_get_code = null;
    target.et_code = null;
    target.et_password = null;
    target.et_password_new = null;
    target.tv_mobile = null;

    // The listeners capture target, so detaching them means the views no longer reference the
    // activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    ((CompoundButton) viewEyesPassword).setOnCheckedChangeListener(null);
    viewEyesPassword = null;
    ((CompoundButton) viewEyesPasswordNew).setOnCheckedChangeListener(null);
    viewEyesPasswordNew = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
