/*
 * Finds the vertical bill list by id, stores it in SortBillActivity and clears it on unbind. The
 * lookup fails with the quoted field description if the view is missing or has another type.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class SortBillActivity_ViewBinding implements Unbinder {
  private SortBillActivity target;

  @UiThread
  public SortBillActivity_ViewBinding(SortBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortBillActivity_ViewBinding(SortBillActivity target, View source) {
    this.target = target;

    target.rv_vertical = Utils.findRequiredViewAsType(source, R.id.rv_vertical, "field 'rv_vertical'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortBillActivity target = this.target;
    // Unbinding twice throws, since target is set to null the first time through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_vertical = null;
  }
}
