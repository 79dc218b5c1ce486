/*
 * Screen for entering or editing a bill, taken either from the BILL intent extra or created as a
 * fresh expense for today. The type radio group, the calendar and the number keyboard fill it in,
 * and it is saved through the data repository once its amount is positive. Category choice runs
 * through CategoriesObserver, which writes into bill and the isAdd and isChange flags.
 * showCategory shows the chosen category or, for id 0, starts AddCategoryActivity, whose result
 * onActivityResult handles.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.util.CalendarUtil;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.StatUtil;
import com.quavavel.blueberry.view.NumKeyboard;
import com.quavavel.blueberry.view.ViewPagerIndicator;
import com.quavavel.blueberry.view.calendarview.Calendar;
import com.quavavel.blueberry.view.calendarview.CalendarLayout;
import com.quavavel.blueberry.view.calendarview.CalendarView;

import java.util.List;

public class TallyActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.rb_expense)
    RadioButton rb_expense;

    @BindView(R.id.rb_income)
    RadioButton rb_income;

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    @BindView(R.id.img_sort)
    ImageView img_sort;

    @BindView(R.id.tv_sort)
    TextView tv_sort;

    @BindView(R.id.tv_amount)
    AppCompatTextView tv_amount;

    @BindView(R.id.keyboard)
    NumKeyboard keyboard;

    @BindView(R.id.vi_line)
    View vi_line;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.vp_indicator)
    ViewPagerIndicator vp_indicator;

    /**
     * Held so showCategories can drop the old observer before observing the list for a new type;
     * otherwise each type switch would leave another CategoriesObserver rebuilding the pager.
     */
    private LiveData<List<Category>> categoriesLiveData;

    private LiveData<Category> categoryLiveData;

    Bill bill;

    boolean isAdd;//新添加了分类，跳转到添加分类界面成功后记为true

    boolean isChange;//为true时，分类列表刷新后默认选中第一个分类

    /**
     * Request code tying onActivityResult to the AddCategoryActivity launch in showCategory.
     */
    private static final int ADD = 77;

    public static final String BILL = "bill";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tally);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        pageName = "记账";
        // The calendar spans January ten years back to the current month; onMonthChange hides the
        // arrows at these same bounds.
        calendarView.setRange(CalendarUtil.getYear() - 10, 1, CalendarUtil.getYear(), CalendarUtil.getMonth());

        if (getIntent().getParcelableExtra(BILL) != null) {
            bill = getIntent().getParcelableExtra(BILL);
            // Type 1 is income; the radio listener is only attached below, so this check does not
            // trigger onCheckedChanged.
            if (bill.getType() == 1)
                rb_income.setChecked(true);
            calendarView.scrollToCalendar(bill.getYear(), bill.getMonth(), bill.getDay());
            // Keeps the saved category when the first category list arrives.
            isChange = false;
        } else {
            bill = new Bill();
            bill.setRecordId(CategoryUtil.generateId());
            // New bills start as expense (type 2) with zero amount and the calendar's current day.
            bill.setType(2);
            bill.setTime(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
            bill.setAmount(0);
            isChange = true;
        }

        setTitle("");

        tv_right.setText("保存");

        // The header and arrows start on the bill's month; the month listener is only set below.
        onMonthChange(bill.getYear(), bill.getMonth());

        rg.setOnCheckedChangeListener(this);

        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnViewChangeListener(this);
        calendarView.setOnDateSelectedListener(this);

        showCategories();

        keyboard.setVisibility(View.VISIBLE);
        keyboard.setTextView(tv_amount);
        keyboard.setCursor(vi_line);
        // The keyboard's own confirm action runs save, the same as the save text button.
        keyboard.setOnNumKeyboardListener(this::save);
        if (bill.getAmount() != 0) {
            keyboard.setValue(bill.getAmount());
        }
    }

    private void showCategories() {
        if (categoriesLiveData != null)
            categoriesLiveData.removeObservers(this);
        categoriesLiveData = BasicApp.getApp().getDataRepository().getCategoriesByType(bill.getType());
        categoriesLiveData.observe(this, new CategoriesObserver(TallyActivity.this));
    }

    /**
     * Drops the observer of the previously shown category so only the newest id updates the name
     * and icon.
     */
    final void showCategory() {
        if (categoryLiveData != null)
            categoryLiveData.removeObservers(this);
        // A category id of 0 opens the add-category screen for the bill's type instead of loading
        // a category.
        if (bill.getCategoryId() == 0) {
            startActivityForResult(new Intent(this, AddCategoryActivity.class).putExtra(AddCategoryActivity.TYPE, bill.getType()), ADD);
        } else {
            categoryLiveData = BasicApp.getApp().getDataRepository().getCategoryById(bill.getCategoryId());
            categoryLiveData.observe(this, category -> {
                // A null result leaves the previous name and icon in place.
                if (category != null) {
                    tv_sort.setText(category.getCategoryName());
                    img_sort.setImageResource(CategoryUtil.getIcon(category.getIcon()));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分类添加成功后做标记，分类列表刷新时跳到最后一页
        if (requestCode == ADD && resultCode == RESULT_OK)
            isAdd = true;
        // Backing out of the add screen keeps the bill on the category the screen still shows.
        else if (requestCode == ADD && categoryLiveData != null && categoryLiveData.getValue() != null)
            bill.setCategoryId(categoryLiveData.getValue().getCategoryId());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than rb_expense counts as income (type 1), and the category list is
        // reloaded for the new type. Once the first list has arrived isChange is true, so the
        // first category of the new type is selected.
        bill.setType(i == R.id.rb_expense ? 2 : 1);
        showCategories();
        StatUtil.onEvent(this, bill.getType() == 2 ? "记账-支出" : "记账-收入");
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Records the selected day in the bill; nothing is stored until save runs.
        bill.setTime(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        StatUtil.onEvent(this, bill.getType() == 2 ? "记账-支出-日期" : "记账-收入-日期");
    }

    @Override
    public void onMonthChange(int year, int month) {
        tv_date.setText(year + "/" + month);
        // The right arrow hides on the current month and the left arrow on January ten years back,
        // the ends of the range set in onCreate.
        if (year == CalendarUtil.getYear() && month == CalendarUtil.getMonth()) {
            findViewById(R.id.img_right).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.img_right).setVisibility(View.VISIBLE);
        }

        if (year == CalendarUtil.getYear() - 10 && month == 1) {
            findViewById(R.id.img_left).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.img_left).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // While the expanded month view is shown the keyboard is gone and has no cursor line;
        // collapsing restores both.
        if (isMonthView) {
            keyboard.setVisibility(View.GONE);
            keyboard.setCursor(null);
        } else {
            keyboard.setVisibility(View.VISIBLE);
            keyboard.setCursor(vi_line);
        }
    }

    @OnClick(R.id.tv_date)
    void dateClick() {
        if (!calendarLayout.isExpand()) {
            calendarLayout.expand();
        }
    }

    @OnClick(R.id.tv_amount)
    void amountClick() {
        if (calendarLayout.isExpand()) {
            calendarLayout.shrink();
        }
    }

    @OnClick({R.id.img_left, R.id.img_right})
    void switchMonth(View view) {
        // A collapsed calendar is expanded by the first arrow tap; only taps on an expanded
        // calendar change month.
        if (!calendarLayout.isExpand()) {
            calendarLayout.expand();
            return;
        }
        if (view.getId() == R.id.img_left) {
            calendarView.scrollToPre(true);
        } else if (view.getId() == R.id.img_right) {
            calendarView.scrollToNext(true);
        }
    }

    @OnClick(R.id.tv_right)
    void save() {
        // The keyboard's sum replaces any earlier amount; zero or negative sums show a toast and
        // keep the screen open.
        bill.setAmount(keyboard.getSum());
        if (bill.getAmount() <= 0) {
            showToast("金额不能为零或负数");
            return;
        }
        // Edited bills keep their recordId from the extra, and new ones keep the id generated in
        // onCreate.
        BasicApp.getApp().getDataRepository().insertBill(bill);
        back();
    }

    @Override
    protected void back() {
        super.back();
        // Both exits use no enter animation and a fade for the closing screen.
        overridePendingTransition(0, R.anim.anim_fade_exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.anim_fade_exit);
    }
}
