/*
 * Attaches SetActivity's switch and time fields and routes clicks on the switch, the sort row and
 * the time row to warn, sort and time. Each clickable view is kept in its own field so unbind can
 * remove its listener. unbind then nulls the activity fields and those views, and throws if called
 * a second time.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

/**
 * Binds the reminder switch and time and the clickable rows of the settings screen.
 */
public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    /**
     * These three views are kept only so unbind can detach their click listeners.
     */
    private View sortView;

    private View warnView;

    private View timeView;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        // The switch is both a bound field and a click target, so it is looked up once and then
        // cast, and the message names both uses.
        view = Utils.findRequiredView(source, R.id.sw_warn, "field 'sw_warn' and method 'warn'");
        target.sw_warn = Utils.castView(view, R.id.sw_warn, "field 'sw_warn'", Switch.class);
        this.warnView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the main thread has
        // turned clicks back on after the previous one. A fast double tap therefore runs the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.warn();
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_sort, "method 'sort'");
        this.sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sort();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_time, "method 'time'");
        this.timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time();
            }
        });
    }

    /**
     * Listeners are removed before the references are dropped, so the views no longer call into
     * the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sw_warn = null;
        target.tv_time = null;

        this.warnView.setOnClickListener(null);
        this.warnView = null;
        this.sortView.setOnClickListener(null);
        this.sortView = null;
        this.timeView.setOnClickListener(null);
        this.timeView = null;
    }
}
