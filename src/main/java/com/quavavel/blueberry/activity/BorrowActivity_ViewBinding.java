/*
 * Connects BorrowActivity's recyclerView field to the view with that id when the activity is
 * bound, and sets the field back to null when unbind is called.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

/**
 * Binds BorrowActivity's product list.
 */
public class BorrowActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, so a second unbind can be detected and rejected.
   */
  private BorrowActivity target;

  @UiThread
  public BorrowActivity_ViewBinding(BorrowActivity target) {
    // Searches the whole window from its decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowActivity_ViewBinding(BorrowActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
