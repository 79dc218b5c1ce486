/*
 * Binds AddCategoryActivity's views and sends taps on tv_right to its save method. tv_right is
 * both a field and a click target, so it is looked up once and then cast. unbind clears the fields
 * and the listener, and throws if called twice.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class AddCategoryActivity_ViewBinding implements Unbinder {
    private AddCategoryActivity target;

    /**
     * The save view, held so unbind can remove its listener.
     */
    private View right;

    @UiThread
    public AddCategoryActivity_ViewBinding(AddCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCategoryActivity_ViewBinding(final AddCategoryActivity target, View source) {
        this.target = target;
        View view;
        // One lookup serves both the field and the handler. castView then checks that the view is
        // a TextView and throws with the field description if it is not.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'save'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
        target.img_sort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'img_sort'", ImageView.class);
        target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCategoryActivity target = this.target;
        // On a second call, target is already null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_right = null;
        target.et_name = null;
        target.img_sort = null;
        target.rv_category = null;

        right.setOnClickListener(null);
        right = null;
    }
}
