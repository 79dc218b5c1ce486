/*
 * Fills the loan screen's view fields from its layout and nulls them again on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set; the two-argument form searches any root it is given. Each lookup throws if an id is absent
 * or the view has another type, and the error message names the field.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.quavavel.blueberry.R;

public class LoanDetailActivity_ViewBinding implements Unbinder {
  private LoanDetailActivity target;

  @UiThread
  public LoanDetailActivity_ViewBinding(LoanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanDetailActivity_ViewBinding(LoanDetailActivity target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb_interest = Utils.findRequiredViewAsType(source, R.id.rb_interest, "field 'rb_interest'", RadioButton.class);
    target.tv_warn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tv_warn'", TextView.class);
    target.tv_principal = Utils.findRequiredViewAsType(source, R.id.tv_principal, "field 'tv_principal'", TextView.class);
    target.tv_interest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tv_interest'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_per = Utils.findRequiredViewAsType(source, R.id.tv_per, "field 'tv_per'", TextView.class);
    // The pieChart field is looked up under the id chart, not under an id matching the field name.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'pieChart'", PieChart.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanDetailActivity target = this.target;
    // Clearing the stored target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so no code that touches them may run
    // after unbind.
    target.rg = null;
    target.rb_interest = null;
    target.tv_warn = null;
    target.tv_principal = null;
    target.tv_interest = null;
    target.tv_total = null;
    target.tv_per = null;
    target.pieChart = null;
    target.img = null;
    target.img_1 = null;
    target.recyclerView = null;
  }
}
