/*
 * Connects a MineFragment to the views in its inflated layout. The constructor looks each view up
 * by id, stores five of them in the fragment's fields and gives six a debounced click handler that
 * calls the fragment's login, safe, set, share, help or about method. The clickable views are also
 * kept in this object's own fields so unbind can remove their listeners later. The constructor
 * must run on the UI thread, and unbind may run only once; a second call throws.
 */
package com.quavavel.blueberry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavavel.blueberry.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View loginView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so a layout without ll_login fails at bind
    // time rather than on click. The message text names what needed the view.
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'login'");
    target.ll_login = Utils.castView(view, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    loginView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // calls login once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", SimpleDraweeView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_safe, "field 'll_safe' and method 'safe'");
    target.ll_safe = Utils.castView(view, R.id.ll_safe, "field 'll_safe'", LinearLayout.class);
    safeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.safe();
      }
    });
    // ll_set and the three views bound after it only get click handlers; the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.ll_set, "method 'set'");
    setView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'help'");
    helpView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'about'");
    aboutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.about();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_login = null;
    target.sdv_head = null;
    target.tv_login = null;
    target.tv_other = null;
    target.ll_safe = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    loginView.setOnClickListener(null);
    loginView = null;
    safeView.setOnClickListener(null);
    safeView = null;
    setView.setOnClickListener(null);
    setView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }

  private View safeView;

  private View setView;

  private View shareView;

  private View helpView;

  private View aboutView;
}
