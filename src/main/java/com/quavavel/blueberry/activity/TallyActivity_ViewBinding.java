/*
 * Connects TallyActivity's @BindView fields and @OnClick methods to its layout. The constructor
 * looks up each view by id, casts it into the matching field and attaches debounced click
 * listeners that call save, dateClick, amountClick or switchMonth. The clickable views are kept in
 * fields so unbind can detach their listeners, after which it nulls every bound field.
 * ButterKnife.bind(this) in onCreate creates it.
 */
package com.quavavel.blueberry.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.view.NumKeyboard;
import com.quavavel.blueberry.view.ViewPagerIndicator;
import com.quavavel.blueberry.view.calendarview.CalendarLayout;
import com.quavavel.blueberry.view.calendarview.CalendarView;

public class TallyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which is how a second call is detected.
   */
  private TallyActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View saveView;
  private View dateView;
  private View amountView;
  private View leftView;
  private View rightView;

  @UiThread
  public TallyActivity_ViewBinding(TallyActivity target) {
    // Uses the activity window's decor view as the root to search, so any view in the content
    // layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TallyActivity_ViewBinding(final TallyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view has another type;
    // the quoted text names the field or method for that message.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb_expense = Utils.findRequiredViewAsType(source, R.id.rb_expense, "field 'rb_expense'", RadioButton.class);
    target.rb_income = Utils.findRequiredViewAsType(source, R.id.rb_income, "field 'rb_income'", RadioButton.class);
    // tv_right serves both as a field and as the save button, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'save'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    saveView = view;
    // Debouncing ignores clicks that follow a handled click too quickly, so a fast double tap runs
    // save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'dateClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateClick();
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.img_sort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'img_sort'", ImageView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_amount, "field 'tv_amount' and method 'amountClick'");
    target.tv_amount = Utils.castView(view, R.id.tv_amount, "field 'tv_amount'", AppCompatTextView.class);
    amountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amountClick();
      }
    });
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", NumKeyboard.class);
    target.vi_line = Utils.findRequiredView(source, R.id.vi_line, "field 'vi_line'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.vp_indicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'vp_indicator'", ViewPagerIndicator.class);
    // The arrows have no field; the clicked view is passed on so switchMonth can tell left from
    // right by id.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'switchMonth'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMonth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'switchMonth'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMonth(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TallyActivity target = this.target;
    // Checked before clearing so a second unbind fails instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rg = null;
    target.rb_expense = null;
    target.rb_income = null;
    target.tv_right = null;
    target.tv_date = null;
    target.calendarView = null;
    target.calendarLayout = null;
    target.img_sort = null;
    target.tv_sort = null;
    target.tv_amount = null;
    target.keyboard = null;
    target.vi_line = null;
    target.vp = null;
    target.vp_indicator = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    amountView.setOnClickListener(null);
    amountView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
