/*
 * Attaches ChangePhoneActivity's view fields and handlers to its layout and detaches them on
 * unbind(). The constructor finds each required id under the source view and fills the activity's
 * fields. It wires the two SMS buttons, the eye checkbox and the confirm button to getCode,
 * getCodeNew, checkState and sure. The radio group is only assigned to its field here, because the
 * activity sets its listener itself. Views that carry listeners are kept so unbind() can remove
 * them, and unbind() may run only once.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.view.SMSCodeButton;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind(); null marks bindings that are already released.
   */
  private ChangePhoneActivity target;

  private View viewGetCode;
  private View viewGetCodeNew;
  private View viewEyesPassword;
  private View viewSure;

  /**
   * Searches from the window's decor view, so the content view has to be in place first.
   */
  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    // One lookup feeds both the field and its click handler.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", SMSCodeButton.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'll_password'", LinearLayout.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_phone_new = Utils.findRequiredViewAsType(source, R.id.et_phone_new, "field 'et_phone_new'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code_new, "field 'btn_get_code_new' and method 'getCodeNew'");
    target.btn_get_code_new = Utils.castView(view, R.id.btn_get_code_new, "field 'btn_get_code_new'", SMSCodeButton.class);
    viewGetCodeNew = view;
    // Debounced, so a burst of taps does not send several code requests for the new number.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeNew();
      }
    });
    target.et_code_new = Utils.findRequiredViewAsType(source, R.id.et_code_new, "field 'et_code_new'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_eyes_password, "method 'checkState'");
    viewEyesPassword = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // checkState takes only the boolean, so the checkbox itself is not passed on.
        target.checkState(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    viewSure = view;
    // Debounced as well, so quick double taps on confirm call sure() only once.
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
    ChangePhoneActivity target = this.target;
    // A second call throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, leaving the activity with no view references.
    target.tv_mobile = null;
    target.rg = null;
    target.ll_code = null;
    target.btn_get_code = null;
    target.et_code = null;
    target.ll_password = null;
    target.et_password = null;
    target.et_phone_new = null;
    target.btn_get_code_new = null;
    target.et_code_new = null;

    // Each listener captures target, so removing them cuts the views' link back to the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewGetCodeNew.setOnClickListener(null);
    viewGetCodeNew = null;
    ((CompoundButton) viewEyesPassword).setOnCheckedChangeListener(null);
    viewEyesPassword = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
