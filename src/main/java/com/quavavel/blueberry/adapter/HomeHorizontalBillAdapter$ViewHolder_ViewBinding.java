/*
 * Binds the five views of a horizontal bill card holder: the constructor finds each one in the
 * card view by id and stores it in the holder's fields, and unbind later drops those references
 * and the holder itself.
 */
package com.quavavel.blueberry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class HomeHorizontalBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeHorizontalBillAdapter.ViewHolder target;

  @UiThread
  public HomeHorizontalBillAdapter$ViewHolder_ViewBinding(HomeHorizontalBillAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the card view or the view
    // found is not of the stated class.
    target.btn_set = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btn_set'", Button.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_expense = Utils.findRequiredViewAsType(source, R.id.tv_expense, "field 'tv_expense'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHorizontalBillAdapter.ViewHolder target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_set = null;
    target.tv_month = null;
    target.tv_money = null;
    target.tv_income = null;
    target.tv_expense = null;
  }
}
