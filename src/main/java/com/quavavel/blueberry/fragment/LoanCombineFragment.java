/*
 * Combines two loans on one screen: a business part (et_total, tv_rate, tv_time) and a fund part
 * (et_total_fund, tv_rate_fund, tv_time_fund), each written into its own fields of the shared loan
 * object. init seeds both parts with index 0, four dialog handlers each change one rate or term by
 * index, and sure parses both amounts and forwards loan to LoanDetailActivity only when both are
 * nonzero.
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

public class LoanCombineFragment extends LoanBaseFragment {
    @BindView(R.id.et_total)
    EditText et_total;
    @BindView(R.id.tv_rate)
    TextView tv_rate;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_total_fund)
    EditText et_total_fund;
    @BindView(R.id.tv_rate_fund)
    TextView tv_rate_fund;
    @BindView(R.id.tv_time_fund)
    TextView tv_time_fund;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and bound once; returning the cached view keeps both parts' selections when the
        // fragment's view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_loan_combine, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        // The first half seeds the business fields (rate, month) and the second half the fund
        // fields (rate_fund, month_fund); both terms start from the same time_str and time entry.
        addEditWatcher(et_total);
        tv_rate.setText(business[0]);
        tv_time.setText(time_str[0]);
        loan.rate = rate_business[0];
        loan.month = time[0];

        addEditWatcher(et_total_fund);
        tv_rate_fund.setText(fund[0]);
        tv_time_fund.setText(time_str[0]);
        loan.rate_fund = rate_fund[0];
        loan.month_fund = time[0];
    }

    @OnClick(R.id.ll_time)
    void time() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(time_str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only month changes here; month_fund keeps its own value, so the two parts can
                // have different terms.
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
                tv_rate.setText(business[which]);
                loan.rate = rate_business[which];
            }
        });
        builder.show();
    }

    @OnClick(R.id.ll_time_fund)
    void time_fund() {
        // Reuses the time_str and time arrays from time(), but writes month_fund and tv_time_fund.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(time_str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_time_fund.setText(time_str[which]);
                loan.month_fund = time[which];
            }
        });
        builder.show();
    }

    @OnClick(R.id.ll_rate_fund)
    void rate_fund() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(fund, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // rate_fund here is the inherited array, not this method, since Java keeps field
                // and method names apart; fund labels and rate_fund values are read at the same
                // index, so those arrays must line up.
                tv_rate_fund.setText(fund[which]);
                loan.rate_fund = rate_fund[which];
            }
        });
        builder.show();
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        // Each amount is parsed on its own, so a bad business amount still leaves sum_fund parsed
        // from its box, and the other way round.
        try {
            loan.sum = Double.parseDouble(et_total.getText().toString().trim());
        } catch (NumberFormatException e) {
            loan.sum = 0;
        }
        try {
            loan.sum_fund = Double.parseDouble(et_total_fund.getText().toString().trim());
        } catch (NumberFormatException e) {
            loan.sum_fund = 0;
        }
        // Both parts are required: for example 300000 in et_total and a blank et_total_fund gives
        // sum_fund 0, so the toast shows and nothing is sent.
        if (loan.sum == 0 || loan.sum_fund == 0) {
            showToast("请输入金额");
            return;
        }
        Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
        intent.putExtra(LoanDetailActivity.LOAN, loan);
        startActivity(intent);
    }
}
