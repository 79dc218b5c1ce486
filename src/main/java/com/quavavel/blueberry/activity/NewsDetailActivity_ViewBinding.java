/*
 * Connects NewsDetailActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up every required view by id, stores it in the activity's fields and sends
 * btn_like clicks to like() and btn_share clicks to share() through debouncing listeners. unbind
 * undoes this by clearing the fields and the listeners, and may run only once.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    private View likeView;
    private View shareView;

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
        // The one-argument form searches the window's decor view, so the content view must already
        // be set when it is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field or method in the quoted text if the id
        // is missing or the view has the wrong type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.loading_progressbar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loading_progressbar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_like, "field 'btn_like' and method 'like'");
        target.btn_like = Utils.castView(view, R.id.btn_like, "field 'btn_like'", ImageView.class);
        // The clickable views are kept so that unbind can remove their listeners later.
        this.likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.like();
            }
        });
        target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailActivity target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.loading_progressbar = null;
        target.btn_like = null;
        target.tv_like = null;

        this.likeView.setOnClickListener(null);
        this.likeView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
