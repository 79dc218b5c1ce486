/*
 * Base class for loan-calculator fragments. It supplies the loan-term choices, business and fund
 * interest-rate tables with their display labels, a shared Loan object, and a text watcher that
 * caps numeric input at 10000.
 */
package com.quavavel.blueberry.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quavavel.blueberry.activity.LoanDetailActivity;
import com.quavavel.blueberry.base.BaseFragment;

public class LoanBaseFragment extends BaseFragment {
    /**
     * Parallel to time_str index for index: each value is a term in months, so 120 pairs with the
     * 10-year label.
     */
    protected int[] time = new int[]{120, 240, 360};
    protected String[] time_str = new String[]{"10年(120期)", "20年(240期)", "30年(360期)"};
    /**
     * Annual rates in percent, parallel to the business labels. The first entry is the base rate
     * and the others are scaled from it; for example, 4.90 * 0.95 rounds to 4.66.
     */
    protected double[] rate_business = new double[]{4.90, 4.66, 4.41, 4.17, 3.92, 3.43, 5.15, 5.39, 5.88, 6.37};
    protected String[] business = new String[]{"基准利率(4.90%)", "基准利率95折(4.66%)", "基准利率9折(4.41%)", "基准利率85折(4.17%)",
            "基准利率8折(3.92%)", "基准利率7折(3.43%)", "基准利率1.05倍(5.15%)", "基准利率1.1倍(5.39%)", "基准利率1.2倍(5.88%)",
            "基准利率1.3倍(6.37%)"};

    /**
     * Same layout as rate_business, built from a 3.25% base.
     */
    protected double[] rate_fund = new double[]{3.25, 3.09, 2.93, 2.76, 2.60, 2.27, 3.41, 3.58, 3.90, 4.23};
    protected String[] fund = new String[]{"基准利率(3.25%)", "基准利率95折(3.09%)", "基准利率9折(2.93%)", "基准利率85折(2.76%)",
            "基准利率8折(2.6%)", "基准利率7折(2.27%)", "基准利率1.05倍(3.41%)", "基准利率1.1倍(3.58%)", "基准利率1.2倍(3.9%)",
            "基准利率1.3倍(4.23%)"};

    protected LoanDetailActivity.Loan loan=new LoanDetailActivity.Loan();

    protected void addEditWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A value above 10000 is replaced with "10000" and the cursor is moved to the end.
                // The setText call triggers this watcher again, but 10000 is not greater than
                // 10000, so it does not loop.
                String s = editText.getText().toString().trim();
                try {
                    double n = Double.parseDouble(s);
                    if (n>10000){
                        editText.setText("10000");
                        editText.setSelection(editText.getText().toString().length());
                    }
                } catch (NumberFormatException e) {

                }
            }
        });
    }
}
