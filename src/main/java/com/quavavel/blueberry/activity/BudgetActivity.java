/*
 * Edits the monthly budget passed in the intent, using a custom number keyboard. The keyboard is
 * wired to the amount text view and the cursor line, preloaded with the budget's current amount,
 * and calls back onSure. The save text in the toolbar calls the same method. onSure rejects
 * negative sums, writes the sum back into the Budget as a string, and stores it through the
 * repository.
 */
package com.quavavel.blueberry.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.view.NumKeyboard;

public class BudgetActivity extends BaseActivity implements NumKeyboard.OnNumKeyboardListener {
    public static final String BUDGET = "budget";

    @BindView(R.id.keyboard)
    NumKeyboard keyboard;
    @BindView(R.id.tv_amount)
    AppCompatTextView tv_amount;
    @BindView(R.id.vi_line)
    View vi_line;
    @BindView(R.id.tv_right)
    TextView tv_right;
    private Budget budget;

    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("月预算");
        pageName="设置预算";
        tv_right.setText("保存");

        keyboard.setTextView(tv_amount);
        keyboard.setCursor(vi_line);
        keyboard.setOnNumKeyboardListener(this);

        budget = (Budget) getIntent().getSerializableExtra(BUDGET);
        // With no budget there is nothing to edit, so the screen closes. The return stops setValue
        // below from using a null budget.
        if (null == budget) {
            finish();
            return;
        }
        // The stored amount is a string, so it is parsed to a double to seed the keyboard.
        keyboard.setValue(Double.parseDouble(budget.getAmount()));
    }

    @OnClick(R.id.tv_right)
    void save(){
        onSure();
    }

    @Override
    public void onSure() {
        // Zero is accepted; only a sum below zero is refused.
        if (keyboard.getSum() < 0){
            showToast("金额不能为负数");
            return;
        }

        // The amount is saved as the sum's string form, which setValue later parses again with
        // Double.parseDouble.
        budget.setAmount(keyboard.getSum() + "");
        BasicApp.getApp().getDataRepository().insertBudget(budget);
        finish();
    }
}
