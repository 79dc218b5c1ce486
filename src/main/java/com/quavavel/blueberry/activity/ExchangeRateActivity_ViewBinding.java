/*
 * Binds ExchangeRateActivity's list and keyboard fields to views in its layout, and nulls them
 * again in unbind. ButterKnife.bind(this) in onCreate uses the single-argument constructor, after
 * setContentView has run.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.view.NumKeyboard;

public class ExchangeRateActivity_ViewBinding implements Unbinder {
  private ExchangeRateActivity target;

  @UiThread
  public ExchangeRateActivity_ViewBinding(ExchangeRateActivity target) {
    // Searches the window's decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeRateActivity_ViewBinding(ExchangeRateActivity target, View source) {
    this.target = target;

    target.rv_rate = Utils.findRequiredViewAsType(source, R.id.rv_rate, "field 'rv_rate'", RecyclerView.class);
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", NumKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRateActivity target = this.target;
    // Throws if unbind runs twice. target is nulled before the fields so this check catches a
    // repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rate = null;
    target.keyboard = null;
  }
}
