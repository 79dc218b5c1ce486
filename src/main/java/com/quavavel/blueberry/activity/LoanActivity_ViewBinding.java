/*
 * Fills LoanActivity's tab layout and view pager fields from the window's views when constructed
 * and clears both on unbind. LoanActivity uses both right after binding in onCreate, so both
 * lookups must succeed first.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

/**
 * Binds the tabs and the pager of the mortgage calculator.
 */
public class LoanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; a second call then throws.
     */
    private LoanActivity target;

    @UiThread
    public LoanActivity_ViewBinding(LoanActivity target) {
        // Uses the decor view as the search root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoanActivity_ViewBinding(LoanActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type, naming the field in
        // the message.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.vp = null;
    }
}
