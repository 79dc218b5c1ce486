/*
 * Wires AboutActivity's views and tap handlers. The constructor finds each required view under a
 * root view and assigns the seven text views straight into the activity's package-visible fields.
 * It then attaches click listeners to the five row containers, each calling the matching copy
 * method. It keeps its own references to those row views so unbind can detach the listeners later.
 * A binding can be used once: after unbind clears the target, a second unbind throws.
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

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null in unbind, which is how a repeated unbind is
     * detected.
     */
    private AboutActivity target;

    /**
     * Row views that got click listeners, kept only so unbind can remove those listeners.
     */
    private View weibo;
    private View wechat;
    private View email;
    private View qq;
    private View web;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted description names the field in that error.
        target.tv_app = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tv_app'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_weibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tv_weibo'", TextView.class);
        target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
        target.tv_web = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tv_web'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_weibo, "method 'weibo'");
        weibo = view;
        // DebouncingOnClickListener suppresses taps that arrive in quick succession, so a fast
        // double tap copies only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weibo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'wechat'");
        wechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'email'");
        email = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.email();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "method 'qq'");
        qq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qq();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_web, "method 'web'");
        web = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.web();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the rest of the method
        // can still clear the activity's views.
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_app = null;
        target.tv_version = null;
        target.tv_weibo = null;
        target.tv_wechat = null;
        target.tv_email = null;
        target.tv_qq = null;
        target.tv_web = null;

        // Listeners are removed through the held row views, so those views stop referencing
        // anonymous listeners that point back at the activity.
        weibo.setOnClickListener(null);
        weibo = null;
        wechat.setOnClickListener(null);
        wechat = null;
        email.setOnClickListener(null);
        email = null;
        qq.setOnClickListener(null);
        qq = null;
        web.setOnClickListener(null);
        web = null;
    }
}
