/*
 * Connects SafeActivity's tv_mobile field to its view and sends clicks on the ll_password and
 * ll_phone rows to password() and phone() through debouncing listeners. The two rows are kept only
 * so that unbind can remove their listeners. unbind also clears the field, and it throws if called
 * a second time.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class SafeActivity_ViewBinding implements Unbinder {
    private SafeActivity target;

    private View passwordView;

    private View phoneView;

    @UiThread
    public SafeActivity_ViewBinding(SafeActivity target) {
        // The window's decor view is searched, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafeActivity_ViewBinding(final SafeActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the id is missing or is not a TextView.
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_password, "method 'password'");
        this.passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.password();
            }
        });

        // Each row is looked up as a plain view because only its click is bound, not a field.
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'phone'");
        this.phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SafeActivity target = this.target;
        // The target is cleared before the views are released, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_mobile = null;

        this.passwordView.setOnClickListener(null);
        this.passwordView = null;
        this.phoneView.setOnClickListener(null);
        this.phoneView = null;
    }
}
