/*
 * Connects LoanCombineFragment to the inflated view passed as source: six widgets are looked up
 * and stored into the fragment's fields, and five clickable views get listeners that call time,
 * rate, time_fund, rate_fund and sure. Each clickable view is also kept here so unbind can later
 * detach its listener; unbind then nulls the fragment fields and these references, and can run
 * only once.
 */
package com.quavavel.blueberry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class LoanCombineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private LoanCombineFragment target;

  private View view2131362005;

  private View view2131361995;

  private View view2131362006;

  private View view2131361996;

  private View view2131361854;

  @UiThread
  public LoanCombineFragment_ViewBinding(final LoanCombineFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view; its value is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // The type check makes a widget laid out as the wrong class fail here rather than at first
    // use.
    target.et_total = Utils.findRequiredViewAsType(source, R.id.et_total, "field 'et_total'", EditText.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_total_fund = Utils.findRequiredViewAsType(source, R.id.et_total_fund, "field 'et_total_fund'", EditText.class);
    target.tv_rate_fund = Utils.findRequiredViewAsType(source, R.id.tv_rate_fund, "field 'tv_rate_fund'", TextView.class);
    target.tv_time_fund = Utils.findRequiredViewAsType(source, R.id.tv_time_fund, "field 'tv_time_fund'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'time'");
    view2131362005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate, "method 'rate'");
    view2131361995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate();
      }
    });
    // The fund rows call their own methods, so fund choices never pass through time or rate.
    view = Utils.findRequiredView(source, R.id.ll_time_fund, "method 'time_fund'");
    view2131362006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time_fund();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate_fund, "method 'rate_fund'");
    view2131361996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate_fund();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view2131361854 = view;
    // Debouncing drops a repeat tap that arrives before the listener re-enables itself, so a fast
    // double tap on the button starts LoanDetailActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanCombineFragment target = this.target;
    // Throws on a second call, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all six fields means the fragment no longer refers to these widgets through its
    // fields.
    target.et_total = null;
    target.tv_rate = null;
    target.tv_time = null;
    target.et_total_fund = null;
    target.tv_rate_fund = null;
    target.tv_time_fund = null;

    // Each listener is cleared before its field is nulled, because after nulling the view can no
    // longer be reached from here.
    view2131362005.setOnClickListener(null);
    view2131362005 = null;
    view2131361995.setOnClickListener(null);
    view2131361995 = null;
    view2131362006.setOnClickListener(null);
    view2131362006 = null;
    view2131361996.setOnClickListener(null);
    view2131361996 = null;
    view2131361854.setOnClickListener(null);
    view2131361854 = null;
  }
}
