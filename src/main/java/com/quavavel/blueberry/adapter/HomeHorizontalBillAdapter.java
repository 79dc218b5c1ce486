/*
 * Feeds a horizontal list with one card per month bill, showing the month's balance, income and
 * expense, plus a button that either offers to set a budget or shows the remaining budget. Budgets
 * arrive later through setBudgets, which replaces the list and redraws every card. On every bind,
 * each card looks up its budget by a year-and-month key. Tapping the button opens the budget
 * screen with that key and the current budget amount.
 */
package com.quavavel.blueberry.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.BudgetActivity;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.fragment.HomeFragment;
import com.quavavel.blueberry.util.MathUtil;
import com.quavavel.blueberry.util.ScreenUtil;
import com.quavavel.blueberry.util.StatUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeHorizontalBillAdapter extends RecyclerView.Adapter<HomeHorizontalBillAdapter.ViewHolder> {

    private Context context;
    private List<HomeFragment.MonthBill> monthBills;
    private List<Budget> budgets = new ArrayList<>();

    public HomeHorizontalBillAdapter(Context context, List<HomeFragment.MonthBill> monthBills) {
        this.context = context;
        this.monthBills = monthBills;
    }

    /**
     * Keeps the caller's list as given and rebinds all items; budgets start empty, so cards bound
     * before this call show the set-budget label.
     */
    public void setBudgets(List<Budget> budgets) {
        this.budgets = budgets;
        notifyDataSetChanged();
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_horizontal_bill, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        int left = ScreenUtil.dp2px(context, 4);
        int right = ScreenUtil.dp2px(context, 4);
        // The first card gets a 16dp start margin, the last a 16dp end margin, and the others 4dp
        // on each side; with a single card, position 0 takes the first branch and its end margin
        // stays 4dp.
        if (position == 0) {
            left = ScreenUtil.dp2px(context, 16);
        } else if (position == getItemCount() - 1) {
            right = ScreenUtil.dp2px(context, 16);
        }
        layoutParams.setMarginStart(left);
        layoutParams.setMarginEnd(right);

        HomeFragment.MonthBill monthBill = monthBills.get(position);
        // The key is the two-digit year times 100 plus the month, with no padding: a year ending
        // in 23 with month 7 gives 23*100+7 = 2307, matched as the string "2307" against
        // Budget.getMonth().
        String month = "" + (monthBill.yearBill.year % 100 * 100 + monthBill.month);
        double finalBudget = 0;
        // The loop does not stop at a match, so with duplicate months the last one wins; an amount
        // that is not numeric makes parseDouble throw NumberFormatException.
        for (Budget budget : budgets) {
            if (month.equals(budget.getMonth())) {
                finalBudget = Double.parseDouble(budget.getAmount());
            }
        }

        // A missing budget and a budget of zero both show the fixed label instead of an amount.
        if (finalBudget == 0) {
            holder.btn_set.setText("设置预算");
        } else {
            holder.btn_set.setText(MathUtil.formatAmountUnit(MathUtil.sub(finalBudget, monthBill.expend_month, 2)));
        }

        holder.tv_month.setText("" + monthBill.month + "月结余");
        holder.tv_income.setText(MathUtil.formatAmountUnit(monthBill.income_month));
        holder.tv_expense.setText(MathUtil.formatAmountUnit(monthBill.expend_month));
        holder.tv_money.setText(MathUtil.formatAmountUnit(monthBill.month_surplus));

        // The click listener can only capture effectively final locals, and finalBudget is
        // reassigned in the loop, so a final copy is taken.
        double finalBudget1 = finalBudget;
        holder.btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BudgetActivity.class);
                intent.putExtra(BudgetActivity.BUDGET, new Budget(month, "" + finalBudget1));
                context.startActivity(intent);
                StatUtil.onEvent(context, "首页-设置预算");
            }
        });
    }

    @Override
    public int getItemCount() {
        return monthBills.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_set)
        Button btn_set;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_income)
        TextView tv_income;
        @BindView(R.id.tv_expense)
        TextView tv_expense;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Cards are the screen width minus 40dp wide and 160dp tall; getLayoutParams is
            // non-null here because the card was inflated against its parent.
            int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 40);
            int height = ScreenUtil.dp2px(context, 160);
            ViewGroup.LayoutParams layoutParams1 = itemView.getLayoutParams();
            layoutParams1.height = height;
            layoutParams1.width = width;
        }
    }
}
