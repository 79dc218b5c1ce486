/*
 * Binds the year label of a year picker item by id in the item view and clears it on unbind.
 */
package com.quavavel.blueberry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class HorizontalYearAdapter$YearViewHolder_ViewBinding implements Unbinder {
  private HorizontalYearAdapter.YearViewHolder target;

  @UiThread
  public HorizontalYearAdapter$YearViewHolder_ViewBinding(HorizontalYearAdapter.YearViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view found is not a TextView.
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalYearAdapter.YearViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_year = null;
  }
}
