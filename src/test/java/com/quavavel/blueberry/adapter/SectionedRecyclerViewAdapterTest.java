/*
 * Checks that SectionedRecyclerViewAdapter places one header row before each day's bills, which it
 * takes from HomeVerticalBillAdapter, with the day totals looked up by a date key. Every position
 * is created and bound by hand. The date and money texts of each row are flattened into one
 * string, so the whole list is compared at once. A tap on a bill row must start BillDetailActivity
 * with that bill's record id.
 */
package com.quavavel.blueberry.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.BillDetailActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SectionedRecyclerViewAdapterTest {

    /**
     * Type 1 shows as income with a "+" and type 2 as expense with a "-", as the expected rows
     * below show.
     */
    private static Bill bill(long id, int type, double amount, int day) {
        Bill bill = new Bill();
        bill.setRecordId(id);
        bill.setType(type);
        bill.setAmount(amount);
        bill.setTime(2026, 12, day);
        return bill;
    }

    /**
     * The header text combines month, day, weekday and both totals, each formatted to two
     * decimals.
     */
    private static HomeFragment.DayBill day(int day, String weekday, double income, double expend) {
        HomeFragment.DayBill dayBill = new HomeFragment.DayBill(2026, 12, day);
        dayBill.weekday = weekday;
        dayBill.income_day = income;
        dayBill.expend_day = expend;
        return dayBill;
    }

    @Test
    public void headerBeforeEachDayAndRowsBindTheirBills() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Bills are already grouped newest day first, so bill 3, the only one on day 17, ends up
        // in the last row.
        List<Bill> bills = new ArrayList<>(Arrays.asList(bill(1, 1, 100, 18), bill(2, 2, 30, 18), bill(3, 2, 12.5, 17)));
        Map<String, HomeFragment.DayBill> days = new HashMap<>();
        days.put("20261218", day(18, "星期五", 100, 30));
        days.put("20261217", day(17, "星期四", 0, 12.5));
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter(activity, new HomeVerticalBillAdapter(activity, bills));
        adapter.setSections(bills, days);

        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // The count covers headers plus bills: two days and three bills give five rows.
        String[] rows = new String[adapter.getItemCount()];
        RecyclerView.ViewHolder last = null;
        for (int i = 0; i < rows.length; i++) {
            // The view type decides for each position whether a header holder or a bill holder is
            // made.
            last = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(last, i);
            TextView date = last.itemView.findViewById(R.id.tv_date);
            TextView money = last.itemView.findViewById(R.id.tv_money);
            // Only header rows have tv_date, so a bill row is reduced to its money text alone.
            rows[i] = (date == null ? "" : date.getText() + " | ") + money.getText();
        }
        assertArrayEquals(new String[]{
                "12月18日 星期五 | 收入：100.00  支出：30.00", "+100.00", "-30.00",
                "12月17日 星期四 | 收入：0.00  支出：12.50", "-12.50"}, rows);

        // the last row opens the detail of the bill it shows
        last.itemView.performClick();
        // The last row, position 4, shows bill 3, so the started intent must carry 3 under
        // BILL_ID.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, intent.getLongExtra(BillDetailActivity.BILL_ID, 0));
    }
}
