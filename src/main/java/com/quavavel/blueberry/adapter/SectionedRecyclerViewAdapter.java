package com.quavavel.blueberry.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.fragment.HomeFragment;
import com.quavavel.blueberry.util.MathUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the wrapped adapter's bill rows with a day header (date, weekday, the day's income and
 * expense) before each day's bills, in the order the days first appear.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION = -1;

    private HomeVerticalBillAdapter baseAdapter;
    /**
     * One entry per row: the DayBill of a header row, or the bill's position in the wrapped adapter.
     */
    private List<Object> rows = new ArrayList<>();

    public SectionedRecyclerViewAdapter(Context context, HomeVerticalBillAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
        // The wrapped adapter's redraws (its categories arriving) redraw these rows.
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * bills must be the wrapped adapter's list; dayBills holds each day's totals under the day's
     * time string.
     */
    public void setSections(List<Bill> bills, Map<String, HomeFragment.DayBill> dayBills) {
        rows.clear();
        // A day's bills go under its one header even when the list does not bring them together.
        Map<String, List<Integer>> days = new LinkedHashMap<>();
        for (int i = 0; i < bills.size(); i++) {
            String time = bills.get(i).getTime() + "";
            if (!days.containsKey(time)) days.put(time, new ArrayList<>());
            days.get(time).add(i);
        }
        for (Map.Entry<String, List<Integer>> day : days.entrySet()) {
            rows.add(dayBills.get(day.getKey()));
            rows.addAll(day.getValue());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        return row instanceof Integer ? baseAdapter.getItemViewType((Integer) row) : TYPE_SECTION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            return baseAdapter.onCreateHeaderViewHolder(parent);
        }
        return baseAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof Integer) {
            baseAdapter.onBindViewHolder((HomeVerticalBillAdapter.ViewHolder) holder, (Integer) row);
        } else {
            HomeFragment.DayBill dayBill = (HomeFragment.DayBill) row;
            HomeVerticalBillAdapter.HeaderHolder header = (HomeVerticalBillAdapter.HeaderHolder) holder;
            header.tv_date.setText(dayBill.month + "月" + dayBill.day + "日 " + dayBill.weekday);
            header.money.setText("收入：" + MathUtil.formatAmount(dayBill.income_day)
                    + "  支出：" + MathUtil.formatAmount(dayBill.expend_day));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
