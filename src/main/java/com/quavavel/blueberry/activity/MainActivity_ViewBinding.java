/*
 * Binds MainActivity's tab views through Butter Knife. Each of the four tab containers and the
 * mark button is looked up as a required view and given a listener that forwards the click to
 * onTabClick or mark. The clicked view is passed through, so onTabClick can switch on its id. The
 * tab icons and labels are gathered into the activity's imgs and tvs arrays in home, bills, find,
 * mine order, which tabState relies on. Every view with a listener is kept here so unbind can
 * detach it.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131362207;

  private View view2131362205;

  private View view2131362206;

  private View view2131362209;

  private View view2131361952;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The home container serves both as the vi_home field and as a tab trigger; the other three
    // containers are triggers only.
    view = Utils.findRequiredView(source, R.id.vi_home, "field 'vi_home' and method 'onTabClick'");
    target.vi_home = view;
    view2131362207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets one method handle all four tabs by the clicked view's id.
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vi_bills, "method 'onTabClick'");
    view2131362205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vi_find, "method 'onTabClick'");
    view2131362206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vi_mine, "method 'onTabClick'");
    view2131362209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    // A missing mark button stops binding with the quoted description, like every other required
    // view here.
    view = Utils.findRequiredView(source, R.id.img_mark, "method 'mark'");
    view2131361952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mark();
      }
    });
    // Element order follows the listed ids, so index 0 is home and index 3 is mine; reordering
    // would break tabState's match with MainActivity.icons.
    target.imgs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_bills, "field 'imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_find, "field 'imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'imgs'", ImageView.class));
    target.tvs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bills, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The bound fields are nulled so the activity no longer reaches these views after unbinding.
    target.vi_home = null;
    target.imgs = null;
    target.tvs = null;

    // Removing the listeners releases the handlers that hold the activity.
    view2131362207.setOnClickListener(null);
    view2131362207 = null;
    view2131362205.setOnClickListener(null);
    view2131362205 = null;
    view2131362206.setOnClickListener(null);
    view2131362206 = null;
    view2131362209.setOnClickListener(null);
    view2131362209 = null;
    view2131361952.setOnClickListener(null);
    view2131361952 = null;
  }
}
