/*
 * Binds the header holder's date and amount text views by id in the header view; unbind clears
 * them and the holder, so a repeated unbind throws.
 */
package com.quavavel.blueberry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class HomeVerticalBillAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private HomeVerticalBillAdapter.HeaderHolder target;

  @UiThread
  public HomeVerticalBillAdapter$HeaderHolder_ViewBinding(HomeVerticalBillAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // The field named money is found under the tv_money id, so the field name and the id differ
    // here.
    target.money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVerticalBillAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.money = null;
  }
}
