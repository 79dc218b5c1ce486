/*
 * Binds HomeFragment's eight layout views into its fields by resource id and clears them again
 * through ButterKnife's Unbinder contract. Each lookup fails if the id is missing or the view has
 * a different class. unbind() nulls every field it set so the fragment stops referencing the old
 * layout. It throws if called a second time.
 */
package com.quavavel.blueberry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavavel.blueberry.R;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind(), which lets a repeated call be detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The lookups run in the order the fields are declared. A failure stops binding partway and
    // leaves the fields after it unset.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_year_money = Utils.findRequiredViewAsType(source, R.id.tv_year_money, "field 'tv_year_money'", TextView.class);
    target.gif_img = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'gif_img'", GifImageView.class);
    target.rv_horizontal = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'rv_horizontal'", RecyclerView.class);
    target.rv_vertical = Utils.findRequiredViewAsType(source, R.id.rv_vertical, "field 'rv_vertical'", RecyclerView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", SimpleDraweeView.class);
    target.img_hint = Utils.findRequiredViewAsType(source, R.id.img_hint, "field 'img_hint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against clearing twice, since the fields were already nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.tv_year = null;
    target.tv_year_money = null;
    target.gif_img = null;
    target.rv_horizontal = null;
    target.rv_vertical = null;
    target.img_empty = null;
    target.img_hint = null;
  }
}
