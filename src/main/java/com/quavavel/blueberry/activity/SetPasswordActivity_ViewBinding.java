/*
 * Fills SetPasswordActivity's two password fields and makes the confirm button call sure. unbind
 * nulls the fields, clears the button's listener and throws on a second call.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

/**
 * Binds the two password fields and the confirm button of the set password screen.
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
    private SetPasswordActivity target;

    /**
     * Held so that unbind can remove the button's listener.
     */
    private View sureView;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups throw if an id is missing or the view is not an EditText, before any
        // listener is set.
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
        this.sureView = view;
        // Debounced, so a second tap that arrives before the main thread re-enables clicks is
        // dropped and does not send a second reset request.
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
        SetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_password = null;
        target.et_password_again = null;

        this.sureView.setOnClickListener(null);
        this.sureView = null;
    }
}
