/*
 * Binds a NewsFragment. The constructor requires an LRecyclerView with id rv_product and gives
 * img_loan and img_rate debounced click handlers that call loan and rate. unbind, which throws if
 * called twice, clears the field and both handlers so the views stop referring to the fragment.
 */
package com.quavavel.blueberry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.quavavel.blueberry.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment holds no reference to this view.
   */
  private View loanView;

  private View rateView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.rv_product = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rv_product'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_loan, "method 'loan'");
    loanView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loan();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rate, "method 'rate'");
    rateView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail at the check above.
    this.target = null;

    target.rv_product = null;

    loanView.setOnClickListener(null);
    loanView = null;
    rateView.setOnClickListener(null);
    rateView = null;
  }
}
