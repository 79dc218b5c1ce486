/*
 * Binds LoanFundFragment's three fund widgets into its fields and routes taps on ll_time_fund,
 * ll_rate_fund and btn_sure to time, rate and sure through debouncing listeners. The clickable
 * views are held in fields so unbind can remove their listeners, and unbind nulls everything and
 * refuses a second call.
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

public class LoanFundFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as spent.
   */
  private LoanFundFragment target;

  private View view2131362006;

  private View view2131361996;

  private View view2131361854;

  @UiThread
  public LoanFundFragment_ViewBinding(final LoanFundFragment target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view makes the lookup throw with the quoted field name before any
    // listener is attached.
    target.et_total_fund = Utils.findRequiredViewAsType(source, R.id.et_total_fund, "field 'et_total_fund'", EditText.class);
    target.tv_rate_fund = Utils.findRequiredViewAsType(source, R.id.tv_rate_fund, "field 'tv_rate_fund'", TextView.class);
    target.tv_time_fund = Utils.findRequiredViewAsType(source, R.id.tv_time_fund, "field 'tv_time_fund'", TextView.class);
    // The fund term row calls time, not a method with a _fund suffix, matching this fragment's own
    // method names.
    view = Utils.findRequiredView(source, R.id.ll_time_fund, "method 'time'");
    view2131362006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate_fund, "method 'rate'");
    view2131361996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view2131361854 = view;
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
    LoanFundFragment target = this.target;
    // Guards against a double unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_total_fund = null;
    target.tv_rate_fund = null;
    target.tv_time_fund = null;

    // Removing the listeners breaks the link from these views back to the fragment.
    view2131362006.setOnClickListener(null);
    view2131362006 = null;
    view2131361996.setOnClickListener(null);
    view2131361996 = null;
    view2131361854.setOnClickListener(null);
    view2131361854 = null;
  }
}
