/*
 * Binds the views of BillsFragment's layout into that fragment's fields and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view in the inflated
 * source by resource id and casts it to the field's type. unbind() nulls the same fields so the
 * fragment no longer holds them, and it may run only once per binding.
 */
package com.quavavel.blueberry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.PieChart;
import com.quavavel.blueberry.R;

public class BillsFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the fragment; null means the bindings were already cleared.
   */
  private BillsFragment target;

  @UiThread
  public BillsFragment_ViewBinding(BillsFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is absent or the view is not
    // of the requested class. The bar chart field is filled from the id named chart, not from its
    // own field name.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rv_year = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'rv_year'", RecyclerView.class);
    target.rv_month = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rv_month'", RecyclerView.class);
    target.rv_legend = Utils.findRequiredViewAsType(source, R.id.rv_legend, "field 'rv_legend'", RecyclerView.class);
    target.rv_bills = Utils.findRequiredViewAsType(source, R.id.rv_bills, "field 'rv_bills'", RecyclerView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'pieChart'", PieChart.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", SimpleDraweeView.class);
    target.img_hint = Utils.findRequiredViewAsType(source, R.id.img_hint, "field 'img_hint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillsFragment target = this.target;
    // A second unbind() reaches this check because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.rg = null;
    target.rv_year = null;
    target.rv_month = null;
    target.rv_legend = null;
    target.rv_bills = null;
    target.pieChart = null;
    target.tv_month = null;
    target.tv_money = null;
    target.img_empty = null;
    target.img_hint = null;
  }
}
