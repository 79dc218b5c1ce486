/*
 * Connects BorrowFragment to its layout: it fills the list field and routes clicks on two views to
 * the fragment's myLoan() and borrow() methods. The clicked views are kept in fields so that
 * unbind() can remove their listeners and drop every reference it set up.
 */
package com.quavavel.blueberry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class BorrowFragment_ViewBinding implements Unbinder {
  private BorrowFragment target;

  /**
   * Kept only so unbind() can detach the click listener from this view.
   */
  private View fabMy;

  private View imgLoan;

  @UiThread
  public BorrowFragment_ViewBinding(final BorrowFragment target, View source) {
    this.target = target;

    target.rv_product = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rv_product'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_my, "method 'myLoan'");
    fabMy = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a double tap calls myLoan() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLoan();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_loan, "method 'borrow'");
    imgLoan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.borrow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_product = null;

    // Removing the listeners stops the views from calling into the unbound fragment.
    fabMy.setOnClickListener(null);
    fabMy = null;
    imgLoan.setOnClickListener(null);
    imgLoan = null;
  }
}
