/*
 * Fills UserActivity's avatar, nickname and phone views and routes taps on the nickname row and
 * the log out button to nickName and logout. unbind nulls those fields, detaches both listeners
 * and throws if called a second time.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavavel.blueberry.R;

/**
 * Binds the profile views, the nickname row and the log out button of the profile screen.
 */
public class UserActivity_ViewBinding implements Unbinder {
    private UserActivity target;

    /**
     * These two views are kept only so that unbind can remove their listeners.
     */
    private View nickNameView;

    private View logoutView;

    @UiThread
    public UserActivity_ViewBinding(UserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserActivity_ViewBinding(final UserActivity target, View source) {
        this.target = target;

        View view;
        // These fields must be set before the LiveData observer runs, since it writes straight
        // into them.
        target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", SimpleDraweeView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'nickName'");
        this.nickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nickName();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        this.logoutView = view;
        // Debounced like the other rows, so a fast second tap does not queue a second logout
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdv_head = null;
        target.tv_nick_name = null;
        target.tv_mobile = null;

        this.nickNameView.setOnClickListener(null);
        this.nickNameView = null;
        this.logoutView.setOnClickListener(null);
        this.logoutView = null;
    }
}
