/*
 * Connects a NumKeyboard to the views of its layout. The constructor looks up each key by resource
 * id and stores the keys it names into the keyboard's fields. It wires every key, the ten digits
 * and the five function keys, to the keyboard's single numClick handler through debouncing
 * listeners. It keeps its own reference to each clicked view so that unbind can detach the
 * listeners later. Binding happens before any key is used, and unbind may run only once
 * afterwards.
 */
package com.quavavel.blueberry.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavavel.blueberry.R;

public class NumKeyboard_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released, so a second unbind
   * fails.
   */
  private NumKeyboard target;

  /**
   * Each of these holds one key so unbind can remove its listener; the digit keys are kept here
   * only for that, since the keyboard reaches them through btn_nums.
   */
  private View btnDotView;
  private View btnAddView;
  private View btnMinusView;
  private View btnDelView;
  private View btnSureView;
  private View btn0View;
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn4View;
  private View btn5View;
  private View btn6View;
  private View btn7View;
  private View btn8View;
  private View btn9View;

  @UiThread
  public NumKeyboard_ViewBinding(NumKeyboard target) {
    // The keyboard itself serves as the root that the key ids are searched under.
    this(target, target);
  }

  @UiThread
  public NumKeyboard_ViewBinding(final NumKeyboard target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error, so a layout without this key cannot be bound.
    view = Utils.findRequiredView(source, R.id.btn_dot, "field 'btn_dot' and method 'numClick'");
    // castView checks the found view against TextView and fails on a mismatch rather than leaving
    // a wrongly typed field.
    target.btn_dot = Utils.castView(view, R.id.btn_dot, "field 'btn_dot'", TextView.class);
    btnDotView = view;
    // Every key routes to the same numClick and passes the clicked view, so numClick must tell the
    // keys apart from that view; the debouncing base class drops a further click arriving right
    // after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'numClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", TextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_minus, "field 'btn_minus' and method 'numClick'");
    target.btn_minus = Utils.castView(view, R.id.btn_minus, "field 'btn_minus'", TextView.class);
    btnMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'numClick'");
    // The delete key is a RelativeLayout, not a TextView, so its field has that type and the cast
    // checks for it.
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", RelativeLayout.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'numClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", TextView.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    // Digit keys get only a listener here and are not stored in single fields, which is why their
    // lookup text names just the method.
    view = Utils.findRequiredView(source, R.id.btn_0, "method 'numClick'");
    btn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'numClick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'numClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'numClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'numClick'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'numClick'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "method 'numClick'");
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_7, "method 'numClick'");
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_8, "method 'numClick'");
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9, "method 'numClick'");
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick(p0);
      }
    });
    // The digit views are looked up a second time to fill btn_nums in id order, so btn_nums[i] is
    // the key for digit i; for example index 7 holds btn_7, and reordering these arguments changes
    // which key each index refers to.
    target.btn_nums = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.btn_0, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_5, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_6, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_7, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_8, "field 'btn_nums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_9, "field 'btn_nums'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before anything else, so a second call sees null
    // and throws instead of clearing twice.
    NumKeyboard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields this binding set are cleared, which drops the keyboard's references to its
    // key views.
    target.btn_dot = null;
    target.btn_add = null;
    target.btn_minus = null;
    target.btn_del = null;
    target.btn_sure = null;
    target.btn_nums = null;

    // Each listener is removed before its reference is dropped, so a key clicked after unbinding
    // no longer reaches numClick on a released keyboard.
    btnDotView.setOnClickListener(null);
    btnDotView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnMinusView.setOnClickListener(null);
    btnMinusView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    btn0View.setOnClickListener(null);
    btn0View = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
  }
}
