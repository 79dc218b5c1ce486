/*
 * Binds BudgetActivity's amount view, keyboard, cursor line and save text, and routes taps on the
 * save text to save. Each view is a required lookup under the given root, so a missing id fails
 * straight away in the constructor. unbind clears the four fields and the listener, and throws if
 * called twice.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.view.NumKeyboard;

public class BudgetActivity_ViewBinding implements Unbinder {
    private BudgetActivity target;

    private View right;

    @UiThread
    public BudgetActivity_ViewBinding(BudgetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BudgetActivity_ViewBinding(final BudgetActivity target, View source) {
        this.target = target;
        target.tv_amount = Utils.findRequiredViewAsType(source,
                R.id.tv_amount, "field 'tv_amount'", AppCompatTextView.class);
        target.keyboard = Utils.findRequiredViewAsType(source,
                R.id.keyboard, "field 'keyboard'", NumKeyboard.class);
        // vi_line is bound as a plain View because it only serves as the keyboard's cursor.
        target.vi_line = Utils.findRequiredView(source, R.id.vi_line, "field 'vi_line'");
        View view;
        // tv_right is both a field and the save trigger, so one lookup is cast to TextView and
        // also given the listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'save'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BudgetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_amount = null;
        target.keyboard = null;
        target.vi_line = null;
        target.tv_right = null;

        // Detaching through the held view removes the last reference this binding has to the
        // activity.
        right.setOnClickListener(null);
        right = null;
    }
}
