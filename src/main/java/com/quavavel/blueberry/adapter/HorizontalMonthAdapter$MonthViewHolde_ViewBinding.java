/*
 * Binds the month label of a month picker item by id in the item view and clears it on unbind.
 */
package com.quavavel.blueberry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class HorizontalMonthAdapter$MonthViewHolde_ViewBinding implements Unbinder {
  private HorizontalMonthAdapter.MonthViewHolde target;

  @UiThread
  public HorizontalMonthAdapter$MonthViewHolde_ViewBinding(HorizontalMonthAdapter.MonthViewHolde target,
      View source) {
    this.target = target;

    // Throws when the item view lacks that id or holds a view of another class there.
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalMonthAdapter.MonthViewHolde target = this.target;
    // Unbinding twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month = null;
  }
}
