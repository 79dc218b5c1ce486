/*
 * Connects NickNameActivity's two annotated fields to their views and sends clicks on the tv_right
 * view, which shows "保存", to save() through a debouncing listener. unbind clears both fields and
 * the listener, and a second call throws because the target is already gone.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class NickNameActivity_ViewBinding implements Unbinder {
    private NickNameActivity target;

    private View saveView;

    @UiThread
    public NickNameActivity_ViewBinding(NickNameActivity target) {
        // The whole window's decor view is searched, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
        this.target = target;

        View view;
        // One view lookup serves both the tv_right field and the save click handler; a missing id
        // or wrong type fails with the quoted description.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'save'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        target.et_nike_name = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'et_nike_name'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NickNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_right = null;
        target.et_nike_name = null;

        // The listener is removed so the released view no longer calls into the activity.
        this.saveView.setOnClickListener(null);
        this.saveView = null;
    }
}
