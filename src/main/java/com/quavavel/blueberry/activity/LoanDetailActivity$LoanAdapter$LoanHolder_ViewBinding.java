/*
 * Binds a month-row holder's two text views from an inflated row view and clears them again. The
 * constructor looks each view up by id and fails if it is missing or of the wrong type. Unbind
 * works once: it nulls the stored holder, so a second call throws.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class LoanDetailActivity$LoanAdapter$LoanHolder_ViewBinding implements Unbinder {
  private LoanDetailActivity.LoanAdapter.LoanHolder target;

  @UiThread
  public LoanDetailActivity$LoanAdapter$LoanHolder_ViewBinding(LoanDetailActivity.LoanAdapter.LoanHolder target, View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanDetailActivity.LoanAdapter.LoanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_month = null;
  }
}
