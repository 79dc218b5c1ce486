/*
 * Shows the bills of one category for a given year, month and type, grouped into day sections,
 * with the category name and bill count in the title. All four values come from intent extras
 * keyed by the constants here and feed two independent repository queries. The category query sets
 * categoryName and the bill query sets count. Each callback rebuilds the title from both fields,
 * so whichever arrives second gives the complete title. The bill callback also sums each day's
 * income and expense into DayBill headers for the sectioned adapter.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.HomeVerticalBillAdapter;
import com.quavavel.blueberry.adapter.SectionedRecyclerViewAdapter;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.fragment.HomeFragment;
import com.quavavel.blueberry.util.CalendarUtil;
import com.quavavel.blueberry.util.MathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortBillActivity extends BaseActivity{
    @BindView(R.id.rv_vertical)
    RecyclerView rv_vertical;


    /**
     * Shared with HomeVerticalBillAdapter and passed to setSections; it is refilled in place on
     * every bill update.
     */
    private List<Bill> bills = new ArrayList<>();
    public static final String CATEGORY_ID = "categoryId";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String TYPE = "type";

    /**
     * Number of bills in the latest result, kept in a field so the category callback can show it
     * too.
     */
    private int count;
    private String categoryName = "";


    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_bill);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("");
        rv_vertical.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        HomeVerticalBillAdapter verticalBillAdapter = new HomeVerticalBillAdapter(this, bills);
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(this, verticalBillAdapter);
        rv_vertical.setAdapter(sectionedRecyclerViewAdapter);

        // A missing extra gives 0, which is then used as the category id for both queries.
        long categoryId = getIntent().getLongExtra(CATEGORY_ID, 0);
        BasicApp.getApp().getDataRepository().getCategoryById(categoryId).observe(this, new Observer<Category>() {
            @Override
            public void onChanged(@Nullable Category category) {
                if (null != category){
                    categoryName = category.getCategoryName();
                }else{
                    categoryName = "";
                }
                // Until the bills arrive, count is still 0, so the title reads as the name
                // followed by (0).
                setTitle(categoryName + "(" +  count + ")");
            }
        });

        final int year = getIntent().getIntExtra(YEAR, 0);
        final int month = getIntent().getIntExtra(MONTH, 0);
        // Type defaults to 1 when the extra is absent, and the same value goes to the bill query.
        final int type = getIntent().getIntExtra(TYPE, 1);
        BasicApp.getApp().getDataRepository().getBillsByDateAndTypeAndCategory(year, month, type , categoryId).observe(this, new Observer<List<Bill>>() {
            @Override
            public void onChanged(@Nullable List<Bill> billList) {
                bills.clear();
                bills.addAll(billList);
                Map<String, HomeFragment.DayBill> dayBillMap = new HashMap<>();
                for (int i = 0; i < bills.size(); i++) {
                    Bill bill = bills.get(i);
                    // Bills are grouped by the string form of getTime(), so two bills share a
                    // header only when their time values are equal.
                    HomeFragment.DayBill dayBill = dayBillMap.get(bill.getTime() + "");
                    if (null == dayBill) {
                        dayBill = new HomeFragment.DayBill(bill.getYear(), bill.getMonth(), bill.getDay());
                        dayBillMap.put(bill.getTime() + "", dayBill);
                    }
                    // Type 1 is added to the day's income and any other type to its expense, both
                    // through MathUtil.add. Example: two type-1 bills of 10 and 5 and one type-2
                    // bill of 8 with the same time give income_day 15 and expend_day 8.
                    if (bill.getType() == 1){
                        dayBill.income_day = MathUtil.add(dayBill.income_day, bill.getAmount());
                    }else{
                        dayBill.expend_day = MathUtil.add(dayBill.expend_day, bill.getAmount());
                    }
                }
                Collection<HomeFragment.DayBill> values = dayBillMap.values();
                for (HomeFragment.DayBill dayBill : values) {
                    // Weekdays are filled in once per header after all the sums are done, not once
                    // per bill.
                    dayBill.weekday = CalendarUtil.getWeekFromCalendar(dayBill.year, dayBill.month, dayBill.day);
                }
                count = bills.size();
                setTitle(categoryName + "(" +  count + ")");
                // The list is reversed only after counting and grouping, neither of which depends
                // on order. The adapter therefore receives the bills in the opposite order to the
                // query's.
                Collections.reverse(bills);
                sectionedRecyclerViewAdapter.setSections(bills, dayBillMap);
            }
        });
    }
}
