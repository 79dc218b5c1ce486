/*
 * Wires the four share rows of ShareActivity to its click handlers. The activity has no bound view
 * fields, so only click listeners are set. Each row view is kept so unbind can detach its
 * listener, and unbind throws if called twice.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

/**
 * Binds the four share targets of the share screen; both WeChat rows call wechat with the clicked
 * view.
 */
public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    /**
     * These four views are held only so that unbind can reach them.
     */
    private View wechatView;

    private View momentsView;

    private View qqView;

    private View sinaView;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'wechat'");
        this.wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that wechat can choose chat or timeline by its
                // id.
                target.wechat(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_moments, "method 'wechat'");
        this.momentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechat(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_qq, "method 'qq'");
        this.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qq();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_sina, "method 'sina'");
        this.sinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sina();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // There is nothing on the activity to clear, so the target is only checked and dropped.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are cleared before the views are released, so no row can call back into the
        // activity.
        this.wechatView.setOnClickListener(null);
        this.wechatView = null;
        this.momentsView.setOnClickListener(null);
        this.momentsView = null;
        this.qqView.setOnClickListener(null);
        this.qqView = null;
        this.sinaView.setOnClickListener(null);
        this.sinaView = null;
    }
}
