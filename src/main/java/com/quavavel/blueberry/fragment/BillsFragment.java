/*
 * Shows bill totals for one year and either one month or the whole year (month 0), for income or
 * expense, as a pie ring, a three-column legend and a per-category list. Picking a year rebuilds
 * the month list, and picking a month or type calls showBills. showBills swaps in a new LiveData
 * query, groups the returned bills by category into categoryBills, and redraws the chart, legend,
 * total and app bar. categoryBills is one list given to both adapters and refilled in place, while
 * categoryMap, filled from the category LiveData, supplies slice colors. initYear must run before
 * onYearClick, which looks the year up in years.
 */
package com.quavavel.blueberry.fragment;

import android.animation.ValueAnimator;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.SortBillActivity;
import com.quavavel.blueberry.adapter.BillLegendAdapter;
import com.quavavel.blueberry.adapter.BillSortAdapter;
import com.quavavel.blueberry.adapter.HorizontalMonthAdapter;
import com.quavavel.blueberry.adapter.HorizontalYearAdapter;
import com.quavavel.blueberry.base.BaseFragment;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.util.CalendarUtil;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.MathUtil;
import com.quavavel.blueberry.util.ScreenUtil;
import com.quavavel.blueberry.util.StatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单
 */
public class BillsFragment extends BaseFragment implements HorizontalYearAdapter.onYearClick,
        HorizontalMonthAdapter.onMonthClick, RadioGroup.OnCheckedChangeListener, BillSortAdapter.OnItemClick, OnChartValueSelectedListener {

    @BindView(R.id.rv_year)
    RecyclerView rv_year;
    @BindView(R.id.rv_month)
    RecyclerView rv_month;
    @BindView(R.id.rv_legend)
    RecyclerView rv_legend;
    @BindView(R.id.rv_bills)
    RecyclerView rv_bills;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.chart)
    PieChart pieChart;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_money)
    AppCompatTextView tv_money;
    @BindView(R.id.img_empty)
    SimpleDraweeView img_empty;
    @BindView(R.id.img_hint)
    ImageView img_hint;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    private LinearLayoutManager layoutManager_year;
    private LinearLayoutManager layoutManager_month;
    private List<Integer> years; //年份
    private List<Integer> months = new ArrayList<>(); //月份
    private int year_selected;
    private int month_selected; //月份
    private int type = 2; //1收入，2支出

    /**
     * Per-category totals for the current query, handed to both adapters and cleared and refilled
     * in place by showBills rather than reassigned.
     */
    private List<CategoryBill> categoryBills = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    /**
     * Category id to Category, rebuilt by initCategory on each change and read by initChart for
     * slice colors.
     */
    private Map<Long, Category> categoryMap = new HashMap<>();

    private BillSortAdapter billSortAdapter;
    private BillLegendAdapter billLegendAdapter;

    /**
     * Kept so the previous query's observers can be removed before a new year, month or type is
     * observed.
     */
    private LiveData<List<Bill>> liveData_bills;
    /**
     * Handle to the running bounce on img_hint, so it can be stopped when bills appear.
     */
    private YoYo.YoYoString hintAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bills, container, false);
        ButterKnife.bind(this, view);
        pageName = "账单";

        rg.setOnCheckedChangeListener(this);

        layoutManager_year = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_year.setLayoutManager(layoutManager_year);
        // Snap helpers settle each horizontal picker on an item, so the idle scroll listeners read
        // a settled position.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv_year);

        layoutManager_month = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_month.setLayoutManager(layoutManager_month);
        SnapHelper snapHelper_month = new LinearSnapHelper();
        snapHelper_month.attachToRecyclerView(rv_month);

        rv_legend.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Both adapters are built with the same categoryBills instance, which showBills refills
        // before calling notifyDataSetChanged.
        billLegendAdapter = new BillLegendAdapter(getActivity(), categoryBills);
        billLegendAdapter.setOnItemClick(this::onItem);
        rv_legend.setAdapter(billLegendAdapter);

        rv_bills.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        billSortAdapter = new BillSortAdapter(getActivity(), categoryBills);
        billSortAdapter.setOnItemClick(this);
        rv_bills.setAdapter(billSortAdapter);

        // The pickers start on the current year and month.
        year_selected = CalendarUtil.getYear();
        month_selected = CalendarUtil.getMonth();

        // initYear fills years, which onYearClick searches, and onYearClick then runs initMonth
        // and showBills. Here initChart draws the grey placeholder, because LiveData delivers
        // nothing before the fragment is started and categoryBills is still empty.
        initCategory();
        initYear();
        onYearClick(year_selected);
        initChart();

        return view;
    }

    private void initYear() {
        years = new ArrayList<>();
        // Eleven entries, from ten years back through the current year.
        for (int i = CalendarUtil.getYear() - 10; i <= CalendarUtil.getYear(); i++) {
            years.add(i);
        }
        HorizontalYearAdapter adapter = new HorizontalYearAdapter(getActivity(), years);
        adapter.setOnYearClick(this::onYearClick);
        rv_year.setAdapter(adapter);
        rv_year.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so the year is read once after a fling or snap
                // ends, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager_year.findFirstCompletelyVisibleItemPosition();
                    int last = layoutManager_year.findLastCompletelyVisibleItemPosition();
                    int centerItem = (first + last) / 2;
                    // The center visible item sits three slots past the matching entry in years,
                    // which matches padding of three leading items in the adapter; with fewer
                    // items on screen the index is kept to the nearest year.
                    int year = years.get(Math.max(0, Math.min(centerItem - 3, years.size() - 1)));
                    // Months are rebuilt only when the centered year actually changed, so settling
                    // on the same year does not reload bills.
                    if (year_selected != year) {
                        year_selected = year;
                        initMonth();
                    }
                    Log.e("year_selected", "" + year_selected);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Created on the first initMonth call and only notified on later calls.
     */
    private HorizontalMonthAdapter monthAdapter;

    private void initMonth() {
        // Removing the listener first and re-adding it below keeps exactly one registration of
        // monthScrollListener, however often initMonth runs.
        rv_month.removeOnScrollListener(monthScrollListener);
        months.clear();
        // For the current year the list stops at CalendarUtil.getMonth(), and other years get all
        // twelve. Entry 0 is the whole year, shown as such in showBills.
        int maxMonth = year_selected == CalendarUtil.getYear() ? CalendarUtil.getMonth() : 12;

        for (int i = 0; i <= maxMonth; i++) {
            months.add(i);
        }
        if (monthAdapter == null) {
            monthAdapter = new HorizontalMonthAdapter(getActivity(), months);
            monthAdapter.setOnMonthClick(this::onMonthClick);
            rv_month.setAdapter(monthAdapter);
            rv_month.addOnScrollListener(monthScrollListener);
        } else {
            monthAdapter.notifyDataSetChanged();
            rv_month.addOnScrollListener(monthScrollListener);
        }
        // Clamps a month that does not exist yet. For example, with month 11 chosen in an earlier
        // year and a current month of 5, switching to the current year selects 5.
        if (year_selected == CalendarUtil.getYear() && month_selected > CalendarUtil.getMonth()) {
            onMonthClick(CalendarUtil.getMonth());
        } else {
            onMonthClick(month_selected);
        }
    }

    /**
     * A field initializer, so it exists before onCreateView reaches initMonth, and holding one
     * instance lets initMonth remove and re-add it.
     */
    private RecyclerView.OnScrollListener monthScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int first = layoutManager_month.findFirstCompletelyVisibleItemPosition();
                int last = layoutManager_month.findLastCompletelyVisibleItemPosition();
                int centerItem = (first + last) / 2;
                // Same three-slot offset as the year list: the middle visible item maps back to
                // months at center minus three, kept to the nearest month.
                int month = months.get(Math.max(0, Math.min(centerItem - 3, months.size() - 1)));
                // A changed month reloads bills directly, without touching the year or month
                // lists.
                if (month_selected != month) {
                    month_selected = month;
                    showBills();
                }
                Log.e("month_selected", "" + month_selected);
            }
        }
    };

    private void initCategory() {
        // The observer is tied to the fragment's lifecycle and rebuilds both the list and the id
        // map on every change, so stale categories do not linger.
        BasicApp.getApp().getDataRepository().getCategoryAll().observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                BillsFragment.this.categories.clear();
                BillsFragment.this.categoryMap.clear();
                BillsFragment.this.categories.addAll(categories);
                for (int i = 0; i < BillsFragment.this.categories.size(); i++) {
                    BillsFragment.this.categoryMap.put(BillsFragment.this.categories.get(i).getCategoryId(), BillsFragment.this.categories.get(i));
                }
                // Both adapters get the refreshed map so rows and legend entries can resolve
                // category details by id.
                billSortAdapter.setCategoryMap(categoryMap);
                billLegendAdapter.setCategoryMap(categoryMap);
            }
        });
    }

    /**
     * Builds a new data set from categoryBills on each call, with one slice per category sized by
     * its percent.
     */
    private void initChart() {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        PieDataSet dataSet = new PieDataSet(entries, "");

        //没有数据
        if (categoryBills.size() == 0) {
            // One entry of 100 in placeholder grey keeps a full ring visible. It carries no data,
            // so tapping it opens nothing.
            float total = 100;
            entries.add(new PieEntry(total));
            colors.add(Color.parseColor("#E0E5F1"));
        }
        for (int i = 0; i < categoryBills.size(); i++) {
            entries.add(new PieEntry(categoryBills.get(i).percent, categoryBills.get(i)));
            Category category = categoryMap.get(categoryBills.get(i).id);
            // A category not yet in categoryMap, for example before categories load, falls back to
            // the color for an empty icon name.
            int iconId = CategoryUtil.getColor("");
            if (category != null) {
                iconId = CategoryUtil.getColor(category.getIcon());
            }
            // One color is added per entry in the same order, which is how setColors matches
            // colors to slices.
            colors.add(getResources().getColor(iconId));
        }
        dataSet.setColors(colors);
        dataSet.setSelectionShift(2f);
        PieData data = new PieData(dataSet);
        // Values and labels are hidden, and the built-in legend is turned off below, because
        // rv_legend shows the names instead.
        data.setValueTextColor(Color.TRANSPARENT);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelColor(Color.TRANSPARENT);
        pieChart.setDragDecelerationFrictionCoef(.95f);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(70);
        pieChart.setTransparentCircleRadius(75);
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateY(800, Easing.EasingOption.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
        pieChart.setData(data);
        // Taps on a slice come back through onValueSelected.
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.invalidate();
    }

    /**
     * 图例布局
     */
    private void showLegend() {
        // The row count is the ceiling of size/3, matching the three-column grid, with 26dp per
        // row. Seven categories give 2 + 1 = 3 rows, or 78dp, and no categories give a height of
        // 0.
        int spacer = ScreenUtil.dp2px(getActivity(), 26);
        int row = categoryBills.size() / 3;
        if (categoryBills.size() % 3 > 0)
            row++;
        int height = row * spacer;
        RelativeLayout.LayoutParams params_ring = (RelativeLayout.LayoutParams) rv_legend.getLayoutParams();
        params_ring.height = height;
        params_ring.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rv_legend.setLayoutParams(params_ring);
        billLegendAdapter.notifyDataSetChanged();
    }

    private void showBills() {
        // Month 0 reads as the whole year, and type 1 reads as income, with anything else read as
        // expense.
        tv_month.setText((month_selected == 0 ? "全年" : (month_selected + "月")) + (type == 1 ? "收入" : "支出") + "总额（元）");
        // Without this, a query for an earlier year, month or type could still fire and overwrite
        // categoryBills with data from an old selection.
        if (liveData_bills != null) {
            liveData_bills.removeObservers(this);
        }
        liveData_bills = BasicApp.getApp().getDataRepository().getBillsByDateAndType(
                year_selected, month_selected, type);
        liveData_bills.observe(this, new Observer<List<Bill>>() {
            @Override
            public void onChanged(@Nullable List<Bill> bills) {
                // The hint shows when the query has no bills and hides as soon as it has any.
                if (bills == null || bills.size() == 0) {
                    // The bounce animation starts only on the change from hidden and stops when the
                    // hint is hidden, so repeated empty results do not stack animations.
                    if (img_hint.getVisibility() == View.GONE) {
                        img_hint.setVisibility(View.VISIBLE);
                        hintAnimation = YoYo.with(Techniques.Bounce).duration(2400).repeat(YoYo.INFINITE).repeatMode(ValueAnimator.REVERSE).playOn(img_hint);
                    }
                } else {
                    if (hintAnimation != null) hintAnimation.stop();
                    img_hint.setVisibility(View.GONE);
                }
                categoryBills.clear();
                // Groups bills by category id, with the first bill of each category fixing its
                // type and id.
                Map<Long, CategoryBill> categoryBillMap = new HashMap<>();
                double total = 0;
                for (int i = 0; i < bills.size(); i++) {
                    Bill bill = bills.get(i);
                    CategoryBill categoryBill = categoryBillMap.get(bill.getCategoryId());
                    if (categoryBill == null) {
                        categoryBill = new CategoryBill(bill.getCategoryId());
                        categoryBillMap.put(bill.getCategoryId(), categoryBill);
                        categoryBill.type = bill.getType();
                        categoryBill.id = bill.getCategoryId();
                    }
                    // Amounts are summed through MathUtil.add for each category and for the
                    // overall total, and num counts the bills per category.
                    categoryBill.amount = MathUtil.add(categoryBill.amount, bill.getAmount());
                    categoryBill.num++;
                    total = MathUtil.add(total, bill.getAmount());
                }
                // The order follows the HashMap's values, so slices and list rows are not sorted
                // by amount.
                categoryBills.addAll(categoryBillMap.values());
                for (int i = 0; i < categoryBills.size(); i++) {
                    // This gives each category's share of the total in percent. Amounts of 30 and
                    // 70 give 30 and 70.
                    categoryBills.get(i).percent = (float) (categoryBills.get(i).amount * 100 / total);
                }
                billSortAdapter.notifyDataSetChanged();
                tv_money.setText(MathUtil.formatAmount(total));
                // With no categories the app bar is pinned and the empty image is shown, and
                // otherwise the header can scroll away.
                if (categoryBills.size() == 0) {
                    setState(false);
                    img_empty.setVisibility(View.VISIBLE);
                } else {
                    setState(true);
                    img_empty.setVisibility(View.GONE);
                }
                // The chart and the legend height are redrawn after every delivery, because both
                // depend on how many categories are in categoryBills.
                initChart();
                showLegend();
            }
        });
    }

    @Override
    public void onItem(long categoryId) {
        Intent intent = new Intent(getActivity(), SortBillActivity.class);
        intent.putExtra(SortBillActivity.CATEGORY_ID,categoryId);
        intent.putExtra(SortBillActivity.YEAR,year_selected);
        intent.putExtra(SortBillActivity.MONTH,month_selected);
        intent.putExtra(SortBillActivity.TYPE,type);
        startActivity(intent);
    }

    /**
     * Toggles whether the app bar's first child scrolls off. SCROLL_FLAG_SCROLL lets it collapse,
     * and 0 keeps it fixed.
     */
    private void setState(boolean status) {
        View firstChildView = appbar.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) firstChildView
                .getLayoutParams();
        if (status) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            params.setScrollFlags(0);
        }
        firstChildView.setLayoutParams(params);
    }

    @Override
    public void onYearClick(int year) {
        int remain = 0;
        if (year > year_selected) {
            remain = 6;
        }
        year_selected = year;
        int place = -1;
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i) == year_selected) {
                place = i;
                rv_year.scrollToPosition(place + remain);
                break;
            }
        }
        initMonth();
    }

    @Override
    public void onMonthClick(int month) {
        int remain = 0;
        if (month > month_selected) {
            remain = 6;
        }
        month_selected = month;
        int place = -1;
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i) == month_selected) {
                place = i;
                rv_month.scrollToPosition(place + remain);
                break;
            }
        }
        showBills();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rb_expense) {
            type = 2;
            StatUtil.onEvent(getContext(), "账单-支出");
        } else {
            type = 1;
            StatUtil.onEvent(getContext(), "账单-收入");
        }
        showBills();
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        if (entry != null && entry instanceof PieEntry) {
            PieEntry pieEntry = (PieEntry) entry;
            if (pieEntry.getData() != null && pieEntry.getData() instanceof CategoryBill) {
                CategoryBill categoryBill = (CategoryBill) pieEntry.getData();
                onItem(categoryBill.id);
            }
        }
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Totals of one category for the current year, month and type, built in showBills.
     */
    public static class CategoryBill {
        public long id;
        public int type;
        public String name;
        public int color;
        public int num;
        /**
         * Share of the overall total, from 0 to 100, used as the slice size.
         */
        public float percent;
        public double amount;

        public CategoryBill(long id) {
            this.id = id;
        }
    }

}
