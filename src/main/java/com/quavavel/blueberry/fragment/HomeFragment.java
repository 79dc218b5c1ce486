/*
 * Home screen showing the current year's balance, a snapping horizontal strip of recent monthly
 * summaries and a day-grouped list of the year's bills. The first onCreateView builds the views
 * once. It creates a YearBill and up to three MonthBill entries ending at the current month. It
 * then starts three LiveData observations on the repository: showMonths recomputes monthly income,
 * expense and surplus and the year total; showBills refills the bill list, the empty-state views
 * and the per-day totals; getBudget hands budgets to the horizontal adapter. Each adapter shares
 * the list it was built with and is refreshed after changes.
 */
package com.quavavel.blueberry.fragment;

import android.animation.ValueAnimator;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.HomeHorizontalBillAdapter;
import com.quavavel.blueberry.adapter.HomeVerticalBillAdapter;
import com.quavavel.blueberry.adapter.SectionedRecyclerViewAdapter;
import com.quavavel.blueberry.base.BaseFragment;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.util.CalendarUtil;
import com.quavavel.blueberry.util.MathUtil;
import com.quavavel.blueberry.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_year_money)
    TextView tv_year_money;
    @BindView(R.id.gif_img)
    GifImageView gif_img;
    @BindView(R.id.rv_horizontal)
    RecyclerView rv_horizontal;
    @BindView(R.id.rv_vertical)
    RecyclerView rv_vertical;
    @BindView(R.id.img_empty)
    SimpleDraweeView img_empty;
    @BindView(R.id.img_hint)
    ImageView img_hint;

    private HomeHorizontalBillAdapter homeHorizontalBillAdapter;
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

    /**
     * Shared with homeHorizontalBillAdapter. showMonths sorts it ascending while computing and
     * descending before display.
     */
    private List<MonthBill> monthBills = new ArrayList<>();
    /**
     * Shared with the vertical bill adapter; it is cleared and refilled on every data update
     * rather than replaced.
     */
    private List<Bill> bills = new ArrayList<>();
    private YearBill yearBill;
    /**
     * The month currently snapped into view; it starts as a month-0 placeholder until the strip
     * settles on an item.
     */
    private MonthBill monthBill;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view==null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, view);

            pageName = "首页";

            // Text shrinks linearly as the bar collapses. verticalOffset is 0 when expanded and
            // negative when collapsing: at -30dp of a 60dp maxOffset the size is 48 - 0.5 * 12 =
            // 42sp, and at -60dp it is 36sp. The int offset is divided by the float maxOffset, so
            // the division is fractional.
            float maxOffset = ScreenUtil.dp2px(getActivity(), 60);
            appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                tv_year_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48 - (-verticalOffset) / maxOffset * 12);
            });

            yearBill = new YearBill(CalendarUtil.getYear());
            monthBill = new MonthBill(yearBill, 0);

            // Adds months 1 through the current month, then keeps only the last three. For
            // example, in May the list is 1..5 and subList(0, 2) removes 1 and 2, leaving 3, 4 and
            // 5. In January only month 1 remains.
            for (int i = 1; i <= CalendarUtil.getMonth(); i++) {
                monthBills.add(new MonthBill(yearBill, i));
            }
            if (monthBills.size()>3){
                monthBills.subList(0,monthBills.size()-3).clear();
            }
            tv_year.setText(yearBill.year + "年结余");

            final LinearLayoutManager layoutManager_horizontal = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rv_horizontal.setLayoutManager(layoutManager_horizontal);

            //让RecyclerView也具有ViewPager一到一页的效果
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rv_horizontal);

            homeHorizontalBillAdapter = new HomeHorizontalBillAdapter(getActivity(), monthBills);
            rv_horizontal.setAdapter(homeHorizontalBillAdapter);

            rv_horizontal.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // After a fling settles, the first item fully on screen is taken as
                            // the selected month. NO_POSITION means no item is fully visible, and
                            // the selection is then left unchanged.
                            int position = layoutManager_horizontal.findFirstCompletelyVisibleItemPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                Log.e("month_selected",position+";");
                                if (monthBill.month != monthBills.get(position).month){
                                    monthBill = monthBills.get(position);
                                }
                            }
                            break;
                    }
                }
            });

            rv_vertical.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            HomeVerticalBillAdapter adapter = new HomeVerticalBillAdapter(getActivity(), bills);
            sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter(getActivity(), adapter);
            rv_vertical.setAdapter(sectionedRecyclerViewAdapter);

            showGif();
            showMonths();
            showBills();
            getBudget();
        }
        return view;
    }

    private void showMonths(){
        BasicApp.getApp().getDataRepository().getBillsByDate(yearBill.year, 0, 0).observe(this, list -> {
            // Ascending order is needed so the walk below can advance through months in the same
            // order as the bills.
            Collections.sort(monthBills, (o1, o2) -> o1.month - o2.month);

            // The observer runs again on every data change, so the totals are reset first;
            // otherwise each update would add onto the previous sums.
            yearBill.surplus_year = 0;
            for (int i = 0; i < monthBills.size(); i++) {
                MonthBill monthBill = monthBills.get(i);
                monthBill.month_surplus = monthBill.expend_month = monthBill.income_month = 0;
            }
            // bills before the first shown month are counted into that month
            int j = 0;
            // Two-index walk that assumes the bills arrive in ascending month order. A bill from a
            // later month advances j and retries the same bill (i--). With months [3,4,5] and
            // bills in months 1, 3, 4 and 6: the first two go to month 3, the third moves j to
            // month 4, and the fourth pushes j past month 5, ending the loop. Bills after the last
            // shown month are therefore not counted.
            for (int i = 0, len = list.size(); i < len && j < monthBills.size(); i++) {
                MonthBill monthBill = monthBills.get(j);
                Bill bill = list.get(i);
                if (bill.getMonth() > monthBill.month) {
                    j++;
                    i--;
                } else if (bill.getType() == 1) {
                    monthBill.income_month = MathUtil.add(monthBill.income_month, bill.getAmount());
                } else {
                    monthBill.expend_month = MathUtil.add(monthBill.expend_month, bill.getAmount());
                }
            }
            for (int i = 0; i < monthBills.size(); i++) {
                MonthBill monthBill = monthBills.get(i);
                // Because earlier bills are folded into the first shown month, the year total
                // covers every bill from the start of the year through the last shown month.
                monthBill.month_surplus = MathUtil.sub(monthBill.income_month, monthBill.expend_month);
                yearBill.surplus_year = MathUtil.add(yearBill.surplus_year,monthBill.month_surplus);
            }
            tv_year_money.setText(MathUtil.formatAmountUnit(yearBill.surplus_year));

            // Re-sorted newest first for display, which is the order the horizontal adapter shows.
            Collections.sort(monthBills, (o1, o2) -> o2.month - o1.month);
            homeHorizontalBillAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Kept so showBills can detach its earlier observer before subscribing again, avoiding
     * duplicate callbacks.
     */
    private LiveData<List<Bill>> liveData_bills;
    private YoYo.YoYoString hintAnimation;

    private void showBills() {
        if (liveData_bills != null) liveData_bills.removeObservers(this);
        liveData_bills = BasicApp.getApp().getDataRepository().getBillsByDate(yearBill.year, 0, 0);
        liveData_bills.observe(this, list -> {
            bills.clear();
            bills.addAll(list);
            // The empty image is made INVISIBLE rather than GONE, so it keeps its place in the
            // layout.
            if (bills.size() == 0) {
                img_empty.setVisibility(View.VISIBLE);
            } else {
                img_empty.setVisibility(View.INVISIBLE);
            }
            if (bills.size() == 0) {
                // The bounce starts only when the hint goes from hidden to shown and stops when it
                // is hidden, so repeated empty updates do not stack animations.
                if (img_hint.getVisibility() == View.GONE) {
                    img_hint.setVisibility(View.VISIBLE);
                    hintAnimation = YoYo.with(Techniques.Bounce)
                            .duration(2400)
                            .repeat(YoYo.INFINITE)
                            .repeatMode(ValueAnimator.REVERSE)
                            .playOn((img_hint));
                }
            } else {
                if (hintAnimation != null) hintAnimation.stop();
                img_hint.setVisibility(View.GONE);
            }

            // Bills whose getTime() values are equal share one DayBill, which is dated from the
            // first such bill. Income and expense for that day are summed with the same type rule
            // used in showMonths.
            Map<String, DayBill> map = new HashMap<>();
            for (int i = 0, len = bills.size(); i < len; i++) {
                Bill bill = bills.get(i);
                DayBill dayBill = map.get(bill.getTime() + "");
                if (dayBill == null) {
                    dayBill = new DayBill(bill.getYear(), bill.getMonth(), bill.getDay());
                    map.put(bill.getTime() + "", dayBill);
                }
                if (bill.getType() == 1) {
                    dayBill.income_day = MathUtil.add(dayBill.income_day, bill.getAmount());
                } else {
                    dayBill.expend_day = MathUtil.add(dayBill.expend_day, bill.getAmount());
                }
            }
            // The weekday is computed once per day after grouping, not once per bill.
            for (DayBill dayBill : map.values()) {
                dayBill.weekday = CalendarUtil.getWeekFromCalendar(dayBill.year, dayBill.month, dayBill.day);
            }
            // Reverses the repository order in place before handing it to the sectioned adapter.
            // The map is keyed by time, so it is unaffected.
            Collections.reverse(bills);
            sectionedRecyclerViewAdapter.setSections(bills, map);
        });
    }

    private void getBudget() {
        BasicApp.getApp().getDataRepository().getBudgetAll().observe(this, new Observer<List<Budget>>() {
            @Override
            public void onChanged(@Nullable List<Budget> budgets) {
                homeHorizontalBillAdapter.setBudgets(budgets);
            }
        });
    }

    private void showGif() {
        // Only November and December replace the image; other months keep the one from the layout.
        switch (CalendarUtil.getMonth()) {
            case 11:
                gif_img.setImageResource(R.drawable.gif_home_11);
                break;
            case 12:
                gif_img.setImageResource(R.drawable.gif_home_12);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Summary for one month of the shared YearBill. The totals are overwritten on every showMonths
     * update.
     */
    public static class MonthBill {
        public MonthBill(YearBill yearBill, int month) {
            this.yearBill = yearBill;
            this.month = month;
        }

        public YearBill yearBill;
        public int month;
        public double income_month;
        public double expend_month;
        public double month_surplus;

    }

    /**
     * surplus_year is private but still written by HomeFragment, since nested classes share access
     * with their enclosing class.
     */
    public static class YearBill {
        public int year;
        private double surplus_year;

        public YearBill(int year) {
            this.year = year;
        }
    }

    /**
     * One day's totals for the list sections. weekday is filled in only after all bills have been
     * grouped.
     */
    public static class DayBill {
        public DayBill(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int year;
        public int month;
        public int day;
        public String weekday;
        public double income_day;
        public double expend_day;
    }
}
