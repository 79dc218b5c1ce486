/*
 * Drives the bill screens as a user would, with clicks, keypad presses, taps on shown texts and a
 * touch on the calendar, then checks what the screens show and what the database holds. Before
 * each test the shared server is started and its URLs set, and the app is logged out with its
 * local data emptied; after each, the app's threads are drained. Bills go in through the
 * repository via bill(), which waits for the writes; Room answers on its own threads, so shows()
 * keeps idling the main looper until the expected value appears. The view helpers collect only
 * shown texts, look ids up outside lists, and follow the started intent to the next screen.
 */
package com.quavavel.blueberry;

import static com.quavavel.blueberry.AppTestSupport.after;
import static com.quavavel.blueberry.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.quavavel.blueberry.activity.AddCategoryActivity;
import com.quavavel.blueberry.activity.BillDetailActivity;
import com.quavavel.blueberry.activity.BudgetActivity;
import com.quavavel.blueberry.activity.MainActivity;
import com.quavavel.blueberry.activity.SortBillActivity;
import com.quavavel.blueberry.activity.TallyActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.fragment.BillsFragment;
import com.quavavel.blueberry.util.CalendarUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Recording a bill, its detail, the home tab, the monthly budget and the bills tab, each
 * started as a user starts it. Logged out; the screen is tall enough for the category pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class BillJobsTest {
    /**
     * Entry i is digit key i, so press can index it with key - '0'.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private BasicApp app;
    /**
     * Read once per test; month is 1-based, as the month - 1 passed to Calendar.set shows.
     */
    private final int year = CalendarUtil.getYear();
    private final int month = CalendarUtil.getMonth();

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    @Before
    public void loggedOutWithNoBills() throws Exception {
        // The returned server is not needed here; the call matters for pointing both URL
        // properties at it.
        AppTestSupport.server(); // MainActivity asks it for upgrades
        app = AppTestSupport.loggedOutWithDefaultData();
    }

    /** Stores a bill through the repository and lets the screens update. */
    private void bill(long id, long categoryId, int type, double amount, int y, int m, int day) throws Exception {
        Bill bill = new Bill();
        bill.setRecordId(id);
        bill.setCategoryId(categoryId);
        bill.setType(type);
        bill.setAmount(amount);
        bill.setTime(y, m, day);
        app.getDataRepository().insertBill(bill);
        // Waits for the disk write and the sync writes it queues, then runs what they posted, so
        // screens already open can update.
        AppTestSupport.settle();
    }

    /** The texts a user sees under the view, in screen order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view is skipped together with its whole subtree, so rows that are gone or
        // invisible add nothing; buttons and radio buttons count because they are TextViews.
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the shown item with this text (its row or cell takes the click). */
    private static void tap(View root, String text) {
        // If no shown view has the text, view is null and the walk up to a clickable parent
        // throws, failing the test.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    private static View find(View view, String text) {
        // The first match in depth-first order wins, which is the first on screen for these
        // layouts.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void press(Activity activity, String keys) {
        // Only digits and '.' are valid; "12.5" presses btn_1, btn_2, btn_dot, btn_5, and any
        // other character would index past KEYS.
        for (char key : keys.toCharArray()) click(activity.findViewById(key == '.' ? R.id.btn_dot : KEYS[key - '0']));
    }

    /** Waits for what the screen shows (Room answers on its own threads) and checks it. */
    private static void shows(Object expected, Supplier<Object> shown) throws InterruptedException {
        // await gives up after about 5 s without failing, so the assertion afterwards reports the
        // value actually shown.
        AppTestSupport.await(() -> expected.equals(shown.get()));
        assertEquals(expected, shown.get());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the view with this id outside any list (list rows reuse ids such as tv_month). */
    private static String text(View root, int id) {
        // A missing id gives null and so an exception here rather than a wrong match inside a list
        // row.
        return ((TextView) outsideLists(root, id)).getText().toString();
    }

    private static View outsideLists(View view, int id) {
        if (view.getId() == id) return view;
        // RecyclerView children are not searched, so ids reused by rows are never matched; the
        // RecyclerView itself can still match.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The same intent is passed on so its extras reach the new screen, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private List<String> storedBills() throws Exception {
        // Run on the disk executor so the query comes after every queued write; with year 2025 and
        // month 3, a row reads "1005 2 20250301 12.5".
        return after(app.getAppExecutors().diskIO(), () -> {
            List<String> bills = new ArrayList<>();
            try (Cursor c = app.getDatabase().query("SELECT categoryId, type, time, amount FROM bills", null)) {
                while (c.moveToNext()) bills.add(c.getLong(0) + " " + c.getInt(1) + " " + c.getString(2) + " " + c.getDouble(3));
            }
            return bills;
        });
    }

    @Test
    public void recordAnExpenseFromTheCentreButton() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.img_mark));
        TallyActivity tally = next(main, TallyActivity.class);
        View root = tally.getWindow().getDecorView();
        // A new expense bill starts on the first expense category, "餐饮".
        shows("餐饮", () -> text(tally, R.id.tv_sort));

        click(tally.findViewById(R.id.rb_income));
        shows("工资", () -> text(tally, R.id.tv_sort));
        // After switching to income, the expense category names are no longer shown.
        assertNull(find(root, "餐饮"));
        click(tally.findViewById(R.id.rb_expense));
        shows("餐饮", () -> text(tally, R.id.tv_sort));
        tap(root, "交通");
        shows("交通", () -> text(tally, R.id.tv_sort));
        // 自定义 opens the add screen; backing out of it leaves the bill on 交通
        tap(root, "自定义");
        Intent custom = shadowOf(tally).getNextStartedActivity();
        assertEquals(AddCategoryActivity.class.getName(), custom.getComponent().getClassName());
        // Type 2 is the expense side, the same value the stored expense bills carry; type 1 is
        // income.
        assertEquals(2, custom.getIntExtra(AddCategoryActivity.TYPE, 0));
        // A cancelled result must leave the category picked before "自定义" was tapped.
        shadowOf(tally).receiveResult(custom, Activity.RESULT_CANCELED, null);
        assertEquals("交通", text(tally, R.id.tv_sort));

        // the week row expands to the month, where day 1 is picked; tapping the amount folds it back
        View keyboard = tally.findViewById(R.id.keyboard);
        click(tally.findViewById(R.id.tv_date));
        // Opening the calendar hides the keypad, and tapping the amount shows it again.
        assertEquals(View.GONE, keyboard.getVisibility());
        View calendar = tally.findViewById(R.id.calendarView);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        float density = calendar.getResources().getDisplayMetrics().density;
        // Calendar's DAY_OF_WEEK runs from 1 on Sunday to 7, so column dow - 1 is taken and its
        // centre is used; if the 1st is a Wednesday (4), x is 3.5 of 7 column widths, the middle
        // of the view.
        float x = (first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + 0.5f) * calendar.getWidth() / 7f;
        long now = SystemClock.uptimeMillis();
        // A down and up at the same time and point make a tap; y is 50dp converted to pixels with
        // the screen density.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50 * density, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50 * density, 0));
        click(tally.findViewById(R.id.tv_amount));
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // saving with no amount is refused
        click(tally.findViewById(R.id.tv_right));
        // With nothing typed the amount counts as zero, so saving shows a toast and the screen
        // stays open.
        assertEquals("金额不能为零或负数", ShadowToast.getTextOfLatestToast());
        assertFalse(tally.isFinishing());

        press(tally, "12.5");
        // The amount is shown as typed, with no decimal padding.
        assertEquals("¥12.5", text(tally, R.id.tv_amount));
        click(tally.findViewById(R.id.tv_right));
        assertTrue(tally.isFinishing());
        // One row: category 1005 (the "交通" picked), type 2, the date as year, two-digit month and
        // day 01, and the amount typed.
        assertEquals(Arrays.asList(String.format("1005 2 %04d%02d01 12.5", year, month)), storedBills());
    }

    @Test
    public void billDetailShowsTheBillOpensItForEditAndDeletesIt() throws Exception {
        // An income bill (type 1) in category 1021 on 8 March 2025.
        bill(3001, 1021, 1, 100, 2025, 3, 8);
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent(app, BillDetailActivity.class).putExtra(BillDetailActivity.BILL_ID, 3001L)).setup().get();
        shows("工资", () -> text(detail, R.id.tv_sort));
        // The detail pads the amount to two decimals, while the edit screen shows "¥100" and only
        // year and month.
        assertEquals("¥100.00", text(detail, R.id.tv_money));
        assertEquals("2025/3/8", text(detail, R.id.tv_time));

        click(detail.findViewById(R.id.btn_edit));
        TallyActivity tally = next(detail, TallyActivity.class);
        shows("工资", () -> text(tally, R.id.tv_sort));
        assertTrue(((RadioButton) tally.findViewById(R.id.rb_income)).isChecked());
        assertEquals("¥100", text(tally, R.id.tv_amount));
        assertEquals("2025/3", text(tally, R.id.tv_date));

        click(detail.findViewById(R.id.btn_right));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Deletion is written on the app's threads, so it is awaited before the table is read.
        AppTestSupport.settle();
        assertEquals(Collections.emptyList(), storedBills());

        // an id that matches no bill: edit, like delete, does nothing
        BillDetailActivity none = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent(app, BillDetailActivity.class).putExtra(BillDetailActivity.BILL_ID, 3999L)).setup().get();
        click(none.findViewById(R.id.btn_edit));
        // With id 3999 no bill is loaded, so editing starts no screen.
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void homeTabShowsYearMonthCardsAndBillsByDay() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView cards = main.findViewById(R.id.rv_horizontal);
        shows(View.VISIBLE, () -> main.findViewById(R.id.img_empty).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_hint).getVisibility());
        assertEquals(year + "年结余", text(main, R.id.tv_year));
        assertEquals("0.00", text(main, R.id.tv_year_money));
        // The month card reads: month label, budget button, balance, income label, income, expense
        // label, expense.
        assertEquals(Arrays.asList(month + "月结余", "设置预算", "0.00", "收入 ", "0.00", "支出 ", "0.00"),
                texts(cards.getChildAt(0)));

        bill(5001, 1001, 2, 12.5, year, month, 1);
        bill(5002, 1005, 2, 30, year, month, 1);
        bill(5003, 1021, 1, 100, year, month, 2);
        // Expenses 12.5 + 30 = 42.50 and income 100 leave a balance of 100 − 42.50 = 57.50.
        shows("57.50", () -> text(main, R.id.tv_year_money));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.img_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_hint).getVisibility());
        assertEquals(Arrays.asList(month + "月结余", "设置预算", "57.50", "收入 ", "100.00", "支出 ", "42.50"),
                texts(cards.getChildAt(0)));
        // The later day comes first; each day lists its header, its income and expense totals,
        // then its bills with a sign.
        assertEquals(Arrays.asList(dayHeader(year, month, 2), "收入：100.00  支出：0.00", "工资", "+100.00",
                dayHeader(year, month, 1), "收入：0.00  支出：42.50", "交通", "-30.00", "餐饮", "-12.50"),
                texts(main.findViewById(R.id.rv_vertical)));

        // a login stores the pulled bills before their categories: the row is named once they arrive
        bill(5004, 904001, 2, 8, year, month, 2);
        // The bill appears by its amount before its category exists; inserting the category then
        // puts the name on the row.
        shows(true, () -> texts(main.findViewById(R.id.rv_vertical)).contains("-8.00"));
        app.getDataRepository().insertCategories(Collections.singletonList(new Category(904001, "鱼缸", "type_ic_pet.png", 2)));
        AppTestSupport.settle();
        shows(true, () -> texts(main.findViewById(R.id.rv_vertical)).contains("鱼缸"));
    }

    @Test
    public void budgetSetFromTheMonthCardShowsWhatRemains() throws Exception {
        bill(6001, 1001, 2, 12.5, year, month, 1);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View card = ((RecyclerView) main.findViewById(R.id.rv_horizontal)).getChildAt(0);
        TextView set = card.findViewById(R.id.btn_set);
        shows("12.50", () -> ((TextView) card.findViewById(R.id.tv_expense)).getText().toString());
        assertEquals("设置预算", set.getText().toString());

        click(set);
        BudgetActivity budget = next(main, BudgetActivity.class);
        press(budget, "500");
        assertEquals("¥500", text(budget, R.id.tv_amount));
        click(budget.findViewById(R.id.tv_right));
        assertTrue(budget.isFinishing());
        // The button shows what is left: budget 500 minus expense 12.50 = 487.50.
        shows("487.50", () -> set.getText().toString());
        // The budget key is the two-digit year times 100 plus the month: 2025 and 3 give 25 × 100
        // + 3 = 2503, so "2503".
        String key = "" + (year % 100 * 100 + month);
        // The stored amount is a string, so it is parsed before comparing.
        assertEquals(500, Double.parseDouble(after(app.getAppExecutors().diskIO(),
                () -> app.getDatabase().budgetDao().getBudgetByMonthSync(key)).getAmount()), 0);
    }

    @Test
    public void billsTabSumsByCategoryAndOpensACategorysBills() throws Exception {
        // The month after this one, wrapping 12 to 1: March gives 4, December gives 1; it is used
        // with last year's date either way.
        int otherMonth = month % 12 + 1;
        bill(7001, 1001, 2, 12.5, year, month, 1);
        bill(7002, 1001, 2, 7.5, year, month, 2);
        bill(7003, 1005, 2, 30, year, month, 2);
        bill(7004, 1021, 1, 100, year, month, 1);
        bill(7005, 1003, 2, 99, year - 1, month, 3);
        bill(7006, 1003, 2, 1, year - 1, otherMonth, 4);
        bill(7007, 1003, 2, 1, year - 1, month, 3);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.vi_bills));
        View tab = main.getSupportFragmentManager().findFragmentByTag(BillsFragment.class.getName()).getView();
        // This month's expenses: category 1001 has 12.5 + 7.5 = 20 and category 1005 has 30, 50 in
        // all; last year's bills and the income bill are left out.
        shows("50.00", () -> text(tab, R.id.tv_money));
        assertEquals(month + "月支出总额（元）", text(tab, R.id.tv_month));
        // Slices are percentages of the total: 20 / 50 = 40 and 30 / 50 = 60.
        assertEquals(Arrays.asList(40f, 60f), slices(tab));
        assertEquals(Arrays.asList("餐饮", "40.00%", "交通", "60.00%"), texts(tab.findViewById(R.id.rv_legend)));
        // Each row gives the category, its bill count, its share and its sum.
        assertEquals(Arrays.asList("餐饮", "2笔", "40.00%", "20.00", "交通", "1笔", "60.00%", "30.00"),
                texts(tab.findViewById(R.id.rv_bills)));

        click(tab.findViewById(R.id.rb_income));
        shows("100.00", () -> text(tab, R.id.tv_money));
        assertEquals(month + "月收入总额（元）", text(tab, R.id.tv_month));
        assertEquals(Arrays.asList("工资", "1笔", "100.00%", "100.00"), texts(tab.findViewById(R.id.rv_bills)));

        // last year's same month, then its whole year (scrolled to the start of the month strip)
        click(tab.findViewById(R.id.rb_expense));
        tap(tab.findViewById(R.id.rv_year), "" + (year - 1));
        // The month stays the same, so last year's month holds 99 + 1 = 100.
        shows("100.00", () -> text(tab, R.id.tv_money));
        RecyclerView months = tab.findViewById(R.id.rv_month);
        // The "全年" item sits at the start of the month strip and may be scrolled out of view;
        // idling lays the strip out again before the tap.
        months.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(months, "全年");
        // The whole year adds the other month's bill: 99 + 1 + 1 = 101.00, all in one category, so
        // the pie has a single 100 slice.
        shows("101.00", () -> text(tab, R.id.tv_money));
        assertEquals("全年支出总额（元）", text(tab, R.id.tv_month));
        assertEquals(Arrays.asList(100f), slices(tab));

        tap(tab.findViewById(R.id.rv_bills), "购物");
        SortBillActivity sort = next(main, SortBillActivity.class);
        // The title counts the category's three bills over the whole year.
        shows("购物(3)", () -> text(sort, R.id.tv_bar_title));
        // the bills come by category, so a day's two bills are apart; they still share one header
        assertEquals(Arrays.asList(dayHeader(year - 1, month, 3), "收入：0.00  支出：100.00", "购物", "-1.00", "购物", "-99.00",
                dayHeader(year - 1, otherMonth, 4), "收入：0.00  支出：1.00", "购物", "-1.00"),
                texts(sort.findViewById(R.id.rv_vertical)));
    }

    private static String dayHeader(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        // Calendar.DAY_OF_WEEK is 1 for Sunday, so index 0 of the seven-character string is
        // Sunday's character.
        return month + "月" + day + "日 星期" + "日一二三四五六".charAt(calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1);
    }

    /** The pie chart's slices, smallest first. */
    private static List<Float> slices(View tab) {
        // The chart's data is read from its private "data" field by reflection.
        PieData data = ReflectionHelpers.getField(tab.findViewById(R.id.chart), "data");
        List<Float> slices = new ArrayList<>();
        for (PieEntry entry : data.getDataSet().getEntries()) slices.add(entry.getY());
        // Sorted so the check does not depend on the order in which the chart holds its slices.
        Collections.sort(slices);
        return slices;
    }
}
