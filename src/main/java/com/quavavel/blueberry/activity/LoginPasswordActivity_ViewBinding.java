/*
 * Binds LoginPasswordActivity's views and handlers through Butter Knife. The constructor looks up
 * each required view under the given root and stores four of them in the activity's fields. It
 * then attaches listeners that forward the close, sure, code-login and forgot-password clicks and
 * the password eye toggle to methods on the activity. Each view that gets a listener is also kept
 * in a field here so unbind can detach it later. unbind may run at most once, and it leaves the
 * activity's bound fields null.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  private LoginPasswordActivity target;

  private View view2131361943;

  private View view2131361859;

  private View view2131361854;

  private View view2131362154;

  private View view2131362164;

  @UiThread
  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding here instead of failing later on a null field.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'close'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view2131361943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // These three are fields only; no listener is attached, so unbind needs no stored view for
    // them.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    // The checked state is passed on unchanged, so checkState receives true when the box becomes
    // checked and false when it is cleared.
    view = Utils.findRequiredView(source, R.id.cb_eyes_password, "method 'checkState'");
    view2131361859 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkState(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view2131361854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'loginCode'");
    view2131362154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'findPassword'");
    view2131362164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPasswordActivity target = this.target;
    // The field is cleared before anything else, so a second call finds it null and throws instead
    // of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.et_phone = null;
    target.et_password = null;
    target.tv_agreement = null;

    // Detaching the listeners drops the anonymous handlers, each of which holds the activity, so
    // these views no longer keep it reachable.
    view2131361943.setOnClickListener(null);
    view2131361943 = null;
    ((CompoundButton) view2131361859).setOnCheckedChangeListener(null);
    view2131361859 = null;
    view2131361854.setOnClickListener(null);
    view2131361854 = null;
    view2131362154.setOnClickListener(null);
    view2131362154 = null;
    view2131362164.setOnClickListener(null);
    view2131362164 = null;
  }
}
