/*
 * Wires LoanBusinessFragment to its inflated view: the constructor finds the three display widgets
 * and assigns them into the fragment's fields, then attaches click handlers that forward ll_time,
 * ll_rate and btn_sure taps to time, rate and sure. unbind reverses every step, and the three
 * clickable views are kept in fields so their listeners can be removed there.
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

public class LoanBusinessFragment_ViewBinding implements Unbinder {
  private LoanBusinessFragment target;

  private View view2131362005;

  private View view2131361995;

  private View view2131361854;

  @UiThread
  public LoanBusinessFragment_ViewBinding(final LoanBusinessFragment target, View source) {
    // Kept so unbind can null the fragment's fields; set to null afterwards, which marks the
    // binding as cleared.
    this.target = target;

    View view;
    // Each lookup fails with an exception quoting the field or method if the id is missing or of
    // the wrong type, so a layout change shows up here at bind time.
    target.et_total = Utils.findRequiredViewAsType(source, R.id.et_total, "field 'et_total'", EditText.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'time'");
    view2131362005 = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a quick double tap opens one dialog, not two.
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
    LoanBusinessFragment target = this.target;
    // A second unbind call fails here instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_total = null;
    target.tv_rate = null;
    target.tv_time = null;

    // Clearing each listener drops that view's reference back to the fragment.
    view2131362005.setOnClickListener(null);
    view2131362005 = null;
    view2131361995.setOnClickListener(null);
    view2131361995 = null;
    view2131361854.setOnClickListener(null);
    view2131361854 = null;
  }
}
