/*
 * An on-screen amount keypad with a two-operand add and subtract calculator that writes text such
 * as "¥12.5+3" into an attached TextView. Every key press goes through numClick, which updates the
 * operands through input, del or count and then calls show to rebuild the display. Each operand
 * has an entry state (rate_0, rate_1): 10 for whole digits, 1 after a bare decimal point, and 0.1
 * or 0.01 after one or two decimals. symbol holds the pending operator, and while one is set the
 * confirm key reads "=". A handler blinks an attached cursor view every 500 ms.
 */
package com.quavavel.blueberry.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import static com.quavavel.blueberry.util.MathUtil.add;
import static com.quavavel.blueberry.util.MathUtil.div;
import static com.quavavel.blueberry.util.MathUtil.divCut;
import static com.quavavel.blueberry.util.MathUtil.mul;
import static com.quavavel.blueberry.util.MathUtil.sub;

public class NumKeyboard extends LinearLayout {

    @BindViews({R.id.btn_0,R.id.btn_1,R.id.btn_2,R.id.btn_3,R.id.btn_4,R.id.btn_5,R.id.btn_6,R.id.btn_7,R.id.btn_8,R.id.btn_9})
    TextView[] btn_nums;
    @BindView(R.id.btn_add)
    TextView btn_add;
    @BindView(R.id.btn_minus)
    TextView btn_minus;
    @BindView(R.id.btn_sure)
    TextView btn_sure;
    @BindView(R.id.btn_del)
    RelativeLayout btn_del;
    @BindView(R.id.btn_dot)
    TextView btn_dot;
    private TextView textView;
    /**
     * First operand, which also holds the running total after each operation.
     */
    private Double num_0 = 0D;
    /**
     * null means no second operand has been typed yet, which tells "3+" apart from "3+0".
     */
    private Double num_1 = null;
    /**
     * Entry state of the first operand. At 0.01 further digits are ignored.
     */
    private double rate_0 = 10;
    private double rate_1 = 10;
    private String symbol = "";
    private String unit = "¥";
    /**
     * Display buffer, built first with the default unit. setUnit rebuilds it.
     */
    private StringBuilder result_str = new StringBuilder(unit + "0.00");
    private OnNumKeyboardListener onNumKeyboardListener;
    private OutputListener outputListener;
    /**
     * runnableIn and runnableOut each toggle the cursor and schedule the other 500 ms later, so a
     * single chain keeps running until setCursor removes both.
     */
    private Runnable runnableIn = new Runnable() {
        @Override
        public void run() {
            if (cursorView != null) {
                cursorView.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(runnableOut, 500);
        }
    };
    private Runnable runnableOut = new Runnable() {
        @Override
        public void run() {
            if (cursorView != null) {
                cursorView.setVisibility(View.INVISIBLE);
            }
            handler.postDelayed(runnableIn, 500);
        }
    };
    private View cursorView;
    private Handler handler = new Handler();

    public NumKeyboard(Context context) {
        this(context, null);
    }

    public NumKeyboard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NumKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        // The layout is inflated without a parent and then added as the only child. ButterKnife
        // binds the annotated fields from that inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_keyboard, null);
        ButterKnife.bind(this, view);
        addView(view);
        btn_sure.setText("确认");
        btn_sure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    @OnClick({R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_del,
            R.id.btn_dot, R.id.btn_add, R.id.btn_minus, R.id.btn_sure})
    void numClick(View v) {
        switch (v.getId()) {
            case R.id.btn_1:
                input(1);
                break;
            case R.id.btn_2:
                input(2);
                break;
            case R.id.btn_3:
                input(3);
                break;
            case R.id.btn_4:
                input(4);
                break;
            case R.id.btn_5:
                input(5);
                break;
            case R.id.btn_6:
                input(6);
                break;
            case R.id.btn_7:
                input(7);
                break;
            case R.id.btn_8:
                input(8);
                break;
            case R.id.btn_9:
                input(9);
                break;
            case R.id.btn_0:
                input(0);
                break;
            case R.id.btn_add:
                // A pending second operand is folded in before the operator changes, so "2+3" then
                // "-" becomes "5-". With no second operand, the new operator just replaces the old
                // one: "2+" then "-" gives "2-".
                if (num_1 != null) {
                    count();
                }
                symbol = "+";
                break;
            case R.id.btn_minus:
                if (num_1 != null) {
                    count();
                }
                symbol = "-";
                break;
            case R.id.btn_sure:
                // With no operator, confirm notifies the listener and returns before show. With an
                // operator, it acts as "=": it computes the result and clears the operator.
                if (symbol.equals("")) {
                    if (onNumKeyboardListener != null) {
                        onNumKeyboardListener.onSure();
                    }
                    return;
                } else {
                    count();
                    symbol = "";
                }
                break;
            case R.id.btn_del:
                del();
                break;
            case R.id.btn_dot:
                // A dot typed after an operator with no second number starts that number at 0, so
                // "5+" shows "5+0.". Repeated dots are ignored because only state 10 moves to 1.
                if (symbol.equals("")) {//处理符号前的小数点
                    if (rate_0 == 10)//如果正常就变成只有小数点
                        rate_0 = 1;
                } else {
                    if (rate_1 == 10) {//初始化或者符号输入过
                        if (num_1 == null) {//未输入第二个数
                            num_1 = 0D;
                        }
                        rate_1 = 1;
                    }
                }
                break;
        }
        show();
    }


    /**
     * Appends a digit to the operand being edited. In state 10, 12 becomes 125. In state 1, 12
     * becomes 12.5 and moves to 0.1. In state 0.1, 12.5 becomes 12.53 and moves to 0.01. The whole
     * part grows only while it is below 100000000, so at most nine whole digits can be typed.
     */
    private void input(int i) {
        if (symbol.equals("")) {
            if (rate_0 == 10 && num_0 < 100000000) {
                num_0 = mul(num_0, 10);
                num_0 = Double.valueOf(add(num_0, i, 2));
            } else if (rate_0 == 1) {//仅是小数点时
                num_0 =  Double.valueOf(add(num_0, div(i, 10, 2), 2));
                rate_0 = 0.1;
            } else if (rate_0 == 0.1) {
                num_0 =  Double.valueOf(add(num_0, div(i, 100, 2), 2));
                rate_0 = 0.01;
            }
        } else if (symbol.equals("+") || symbol.equals("-")) {
            if (num_1 == null) {//未输入第二个数
                num_1 = 0D;
            }
            if (rate_1 == 10 && num_1 < 100000000) {
                num_1 = mul(num_1, 10);
                num_1 = Double.valueOf(add(num_1, i, 2));
            } else if (rate_1 == 1) {//仅是小数点时
                num_1 =  Double.valueOf(add(num_1, div(i, 10, 2), 2));
                rate_1 = 0.1;
            } else if (rate_1 == 0.1) {
                num_1 =  Double.valueOf(add(num_1, div(i, 100, 2), 2));
                rate_1 = 0.01;
            }
            // Once the first operand passes 1000000000, each new digit of the second operand is
            // dropped, so nothing more can be added to it.
            if (num_0 > 1000000000) {
                num_1 = null;
            }
        }
    }

    /**
     * Applies the pending operator to num_0 and clears the second operand. It then derives rate_0
     * from the result's decimals: 2.35 gives 235 % 10 = 5, so 0.01. 2.3 gives 23 % 10 = 3, so 0.1.
     * 5 gives 10, so new digits extend the whole part. With no second operand, only the state is
     * derived.
     */
    private void count() {
        if(num_1 != null){
            if(symbol.equals("+")){
                num_0 = add(num_0, num_1,2);
            }else if(symbol.equals("-")){
                num_0 = sub(num_0, num_1,2);
            }
            num_1 = null;
            rate_1 = 10;
        }
        if (mul(num_0, 100) % 10 != 0) {
            rate_0 = 0.01;
        } else if (mul(num_0, 10) % 10 != 0) {
            rate_0 = 0.1;
        } else {
            rate_0 = 10;
        }
    }

    /**
     * Undoes the last key for the operand being edited: the second operand if one exists,
     * otherwise the operator, otherwise the first operand. A whole digit is cut off (125 becomes
     * 12), and a bare dot is removed by returning to state 10.
     */
    private void del() {
        if (num_1 != null) {
            if (rate_1 == 10) {
                num_1 = divCut(num_1, 10);
                // When the second operand shrinks to 0, it becomes null again, so the display
                // returns to "5+".
                if (num_1 == 0) {
                    num_1 = null;
                }
            } else if (rate_1 == 1) {
                rate_1 = 10;
            } else if (rate_1 == 0.1) {
                rate_1 = 1;
                // new BigDecimal(double).intValue truncates toward zero, so 12.5 becomes 12. State
                // 1 keeps the dot, so the display shows "12.".
                num_1 = (double) new BigDecimal(num_1).intValue();
            } else if (rate_1 == 0.01) {
                rate_1 = 0.1;
                // Truncates the decimal value to one place, e.g. 12.34 becomes 12.3 and 12.70 12.7.
                num_1 = BigDecimal.valueOf(num_1).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
            }
        } else if (symbol.equals("+") || symbol.equals("-")) {
            // With no second operand, a delete removes the operator.
            symbol = "";
        } else {
            if (rate_0 == 10) {
                num_0 = divCut(num_0, 10);
            } else if (rate_0 == 1) {
                rate_0 = 10;
            } else if (rate_0 == 0.1) {
                rate_0 = 1;
                num_0 = (double) new BigDecimal(num_0).intValue();
            } else if (rate_0 == 0.01) {
                rate_0 = 0.1;
                num_0 = BigDecimal.valueOf(num_0).setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
            }
        }
    }

    private void show() {
        if (symbol.equals("")) {
            btn_sure.setText("确认");
            btn_sure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Without an operator, state 1 adds a trailing "." so a bare dot is visible: "¥12.".
            if (rate_0 == 10) {
                result_str = new StringBuilder(unit + new DecimalFormat("0").format(num_0));
            } else if (rate_0 == 1) {
                result_str = new StringBuilder(unit + new DecimalFormat("0").format(num_0)).append(".");
            } else if (rate_0 == 0.1) {
                result_str = new StringBuilder(unit + new DecimalFormat("0.0").format(num_0));
            } else if (rate_0 == 0.01) {
                result_str = new StringBuilder(unit + new DecimalFormat("0.00").format(num_0));
            }
        } else if (symbol.equals("+") || symbol.equals("-")) {
            btn_sure.setText("=");
            btn_sure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            if (rate_0 == 10) {
                result_str = new StringBuilder(unit + new DecimalFormat("0").format(num_0));
            } else if (rate_0 == 1) {
                // After an operator, the first operand in state 1 is shown as "12.0" rather than
                // "12.".
                result_str = new StringBuilder(unit + new DecimalFormat("0.0").format(num_0));
            } else if (rate_0 == 0.1) {
                result_str = new StringBuilder(unit + new DecimalFormat("0.0").format(num_0));
            } else if (rate_0 == 0.01) {
                result_str = new StringBuilder(unit + new DecimalFormat("0.00").format(num_0));
            }
            result_str.append(symbol);
            if (num_1 != null) {
                if (rate_1 == 10) {
                    result_str.append(new DecimalFormat("0").format(num_1));
                } else if (rate_1 == 1) {
                    result_str.append(new DecimalFormat("0").format(num_1)).append(".");
                } else if (rate_1 == 0.1) {
                    result_str.append(new DecimalFormat("0.0").format(num_1));
                } else if (rate_1 == 0.01) {
                    result_str.append(new DecimalFormat("0.00").format(num_1));
                }
            }
        }
        // The output listener gets num_0 only when no operator is pending. This includes calls
        // made from setUnit and setValue.
        if(symbol.equals("")){
            if(outputListener != null){
                outputListener.output(num_0);
            }
        }
        // Without a TextView, the text stays in result_str until setTextView shows it.
        if (textView != null) {
            textView.setText(result_str);
        }
    }

    public void setUnit(String unit){
        this.unit = unit;
        show();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
        // Shows the buffer as it stands, without rebuilding it.
        textView.setText(result_str);
    }

    /**
     * Loads an external amount as the first operand and clears any operator. For example, 3.5 gets
     * state 0.1 and shows as "¥3.5".
     */
    public void setValue(double v){
        num_0 = v;
        // A pending second number is dropped first, so count only sets the entry state for the
        // new value and display and delete follow its decimals.
        num_1 = null;
        count();
        rate_1 = 10;
        symbol = "";
        show();
    }

    /**
     * Folds in any pending second operand, clears the operator and returns the total. show is not
     * called, so the display keeps its last text until the next key press.
     */
    public double getSum(){
        count();
        symbol = "";
        return num_0;
    }

    public void setOnNumKeyboardListener(OnNumKeyboardListener onNumKeyboardListener) {
        this.onNumKeyboardListener = onNumKeyboardListener;
    }

    public void setOutputListener(OutputListener outputListener) {
        this.outputListener = outputListener;
    }

    public interface OnNumKeyboardListener{
        void onSure();
    }

    public interface OutputListener{
        void output(double v);
    }

    /**
     * Sets the slide animation after the visibility change: showing moves the view up from one of
     * its own heights below, and GONE moves it down by one height. INVISIBLE gets no animation,
     * and no animation is set on that manufacturer's devices.
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if("Meizu".equals(Build.MANUFACTURER)){
            //魅族不使用切换动画
        }else{
            if (visibility == View.GONE) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                        animation.setDuration(300);
                setAnimation(animation);
            } else if (visibility == View.VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                        animation.setDuration(300);
                setAnimation(animation);
            }
        }
    }

    public void setCursor(View view) {
        // Both callbacks are removed so only one blink chain runs at a time. A replaced cursor
        // view keeps the visibility it had when its chain stopped.
        handler.removeCallbacks(runnableIn);
        handler.removeCallbacks(runnableOut);
        if(view == null){
            if(cursorView != null){
                cursorView.setVisibility(INVISIBLE);
            }
        }
        cursorView = view;
        if (cursorView != null) {
            // The new cursor starts visible at once, then alternates every 500 ms.
            handler.post(runnableIn);
        }
    }
}
