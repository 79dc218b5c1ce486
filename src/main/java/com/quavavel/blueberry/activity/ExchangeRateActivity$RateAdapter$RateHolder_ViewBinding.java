/*
 * Fills RateHolder's four view fields from its item view when ButterKnife.bind(this, itemView)
 * runs in the holder's constructor, and clears them in unbind. Each lookup fails at once if the
 * layout lacks the id or the view has a different type.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class ExchangeRateActivity$RateAdapter$RateHolder_ViewBinding implements Unbinder {
  private ExchangeRateActivity.RateAdapter.RateHolder target;

  @UiThread
  public ExchangeRateActivity$RateAdapter$RateHolder_ViewBinding(ExchangeRateActivity.RateAdapter.RateHolder target, View source) {
    this.target = target;

    // The text argument only names the field in the exception thrown when the id is missing or the
    // view has the wrong type.
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.vi_line = Utils.findRequiredView(source, R.id.vi_line, "field 'vi_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRateActivity.RateAdapter.RateHolder target = this.target;
    // A second unbind throws. target is cleared before the fields, which marks the binding as
    // spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.tv_country = null;
    target.tv_count = null;
    target.vi_line = null;
  }
}
