/*
 * Collects one loan amount, a rate chosen from the business list and a term chosen from the time
 * list, stores them in the inherited loan object, and opens LoanDetailActivity with it. The view
 * and its bindings are made once, init seeds defaults, the two dialog handlers overwrite rate or
 * month by the tapped index, and sure parses the amount last, just before sending.
 */
package com.quavavel.blueberry.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.LoanDetailActivity;

public class LoanBusinessFragment extends LoanBaseFragment {
    @BindView(R.id.et_total)
    EditText et_total;
    @BindView(R.id.tv_rate)
    TextView tv_rate;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in a field, so inflation, binding and init run once per fragment
        // instance; later calls return the same view and earlier dialog choices survive.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_loan_business, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        addEditWatcher(et_total);
        // Index 0 of each label array is shown and the value at the same index is stored, so the
        // screen and loan agree before any dialog is opened.
        tv_rate.setText(business[0]);
        tv_time.setText(time_str[0]);
        loan.rate = rate_business[0];
        loan.month = time[0];
    }

    @OnClick(R.id.ll_time)
    void time() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(time_str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row of time_str and also indexes time, so the two arrays
                // must stay aligned in order and length.
                tv_time.setText(time_str[which]);
                loan.month = time[which];
            }
        });
        builder.show();
    }

    @OnClick(R.id.ll_rate)
    void rate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(business, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same index scheme: business labels and rate_business values are both read at
                // which.
                tv_rate.setText(business[which]);
                loan.rate = rate_business[which];
            }
        });
        builder.show();
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        try {
            // Blank or non-numeric text throws NumberFormatException and becomes 0, so "" and
            // "abc" both fall into the zero check below; "150000" gives 150000.0.
            loan.sum = Double.parseDouble(et_total.getText().toString().trim());
        } catch (NumberFormatException e) {
            loan.sum = 0;
        }
        // Stops before navigation, leaving the rate and month already chosen in loan.
        if (loan.sum == 0) {
            showToast("请输入金额");
            return;
        }
        Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
        intent.putExtra(LoanDetailActivity.LOAN, loan);
        startActivity(intent);
    }
}
