/*
 * Binds a bill row holder's category icon, category name and amount views, each found by id in the
 * row view; unbind clears the fields and the holder reference.
 */
package com.quavavel.blueberry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class HomeVerticalBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeVerticalBillAdapter.ViewHolder target;

  @UiThread
  public HomeVerticalBillAdapter$ViewHolder_ViewBinding(HomeVerticalBillAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the requested class, naming
    // the field in the message.
    target.img_type = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'img_type'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVerticalBillAdapter.ViewHolder target = this.target;
    // Once cleared, the null target makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_type = null;
    target.tv_type = null;
    target.tv_money = null;
  }
}
