/*
 * Binds a MoneyFragment. The constructor fills rv_product from the layout and gives the fab_my and
 * img_loan views debounced click handlers that call myLoan and borrow. unbind, allowed only once,
 * clears the field and removes both handlers so the views no longer refer to the fragment.
 */
package com.quavavel.blueberry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class MoneyFragment_ViewBinding implements Unbinder {
  private MoneyFragment target;

  private View myLoanView;

  private View borrowView;

  @UiThread
  public MoneyFragment_ViewBinding(final MoneyFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no rv_product or if that view is not a RecyclerView.
    target.rv_product = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rv_product'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_my, "method 'myLoan'");
    myLoanView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLoan();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_loan, "method 'borrow'");
    borrowView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.borrow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_product = null;

    myLoanView.setOnClickListener(null);
    myLoanView = null;
    borrowView.setOnClickListener(null);
    borrowView = null;
  }
}
