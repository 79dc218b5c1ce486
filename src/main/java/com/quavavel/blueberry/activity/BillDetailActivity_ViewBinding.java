/*
 * Binds BillDetailActivity's views and routes taps on btn_right to delete and on btn_edit to edit.
 * The two button views are each looked up once and used as both field and click target. The four
 * display views are plain typed lookups. unbind clears every field, detaches both listeners, and
 * throws if called twice.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
    private BillDetailActivity target;

    /**
     * Views that carry the delete and edit listeners, held so unbind can detach them.
     */
    private View del;
    private View edit;

    @UiThread
    public BillDetailActivity_ViewBinding(BillDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
        this.target = target;
        View view;
        // btn_right is both a field and the delete trigger, so one lookup feeds both, and castView
        // makes sure it is an ImageButton.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'delete'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", ImageButton.class);
        del = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
        // Same pattern for edit: one lookup of btn_edit, cast to Button for the field.
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'edit'");
        target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", Button.class);
        edit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edit();
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.img_sort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'img_sort'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_right = null;
        target.btn_edit = null;
        target.tv_time = null;
        target.tv_sort = null;
        target.tv_money = null;
        target.img_sort = null;

        // Listeners are removed after the activity's fields are cleared; the views held here can
        // still reach them.
        del.setOnClickListener(null);
        del = null;
        edit.setOnClickListener(null);
        edit = null;
    }
}
