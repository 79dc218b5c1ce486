/*
 * Handles a fund-only loan: one amount, a fund rate and a term are written into the inherited
 * loan's fund fields (sum_fund, rate_fund, month_fund), and the loan is sent to
 * LoanDetailActivity. init seeds index 0, the two dialogs replace values by the tapped index, and
 * sure checks the amount before sending.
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

public class LoanFundFragment extends LoanBaseFragment {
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
        // Built once per instance; repeated calls hand back the cached view with earlier choices
        // intact.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_loan_fund, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        addEditWatcher(et_total_fund);
        tv_rate_fund.setText(fund[0]);
        tv_time_fund.setText(time_str[0]);
        // Only the fund fields of loan are seeded; rate and month are not written anywhere in this
        // class.
        loan.rate_fund = rate_fund[0];
        loan.month_fund = time[0];
    }

    @OnClick(R.id.ll_time_fund)
    void time() {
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
    void rate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Lists the fund labels; the tapped index picks the matching rate_fund entry.
        builder.setItems(fund, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_rate_fund.setText(fund[which]);
                loan.rate_fund = rate_fund[which];
            }
        });
        builder.show();
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        try {
            // Unparsable or blank input becomes 0; for example "  80000 " trims to 80000.0 while
            // "" becomes 0.
            loan.sum_fund = Double.parseDouble(et_total_fund.getText().toString().trim());
        } catch (NumberFormatException e) {
            loan.sum_fund = 0;
        }
        // Zero blocks navigation, with the toast as the only feedback.
        if (loan.sum_fund == 0) {
            showToast("请输入金额");
            return;
        }
        Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
        intent.putExtra(LoanDetailActivity.LOAN, loan);
        startActivity(intent);
    }
}
