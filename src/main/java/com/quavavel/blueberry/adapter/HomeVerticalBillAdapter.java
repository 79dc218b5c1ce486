/*
 * Lists single bills vertically, each row showing its category's name and icon and a signed,
 * colored amount, with sticky headers grouping rows by their time value. Categories are loaded
 * once at construction through a LiveData observer tied to the context's lifecycle; each emission
 * adds them to a map by id and redraws the list. The header methods share the bill list with the
 * rows, so header ids and labels come from the same positions. Tapping a row opens the bill detail
 * screen with the bill's record id.
 */
package com.quavavel.blueberry.adapter;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.BillDetailActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.decoration.StickyHeaderAdapter;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.MathUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeVerticalBillAdapter extends RecyclerView.Adapter<HomeVerticalBillAdapter.ViewHolder>
        implements StickyHeaderAdapter<HomeVerticalBillAdapter.HeaderHolder> {

    private Context context;
    private List<Bill> bills;
    /**
     * Filled asynchronously; rows bound before categories arrive show no type text or icon until
     * the categories redraw the list.
     */
    private Map<Long, Category> categoryMap = new HashMap<>();

    public HomeVerticalBillAdapter(Context context, List<Bill> bills) {
        this.context = context;
        this.bills = bills;
        initCategory();
    }

    private void initCategory() {
        // The context must be a LifecycleOwner, or the cast throws ClassCastException; the
        // observer stops receiving once that owner is destroyed.
        BasicApp.getApp().getDataRepository().getCategoryAll().observe((LifecycleOwner) context, new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                // Entries are only added or overwritten by id, never removed, so a category
                // dropped from a later emission keeps showing.
                for (int i = 0; i < categories.size(); i++) {
                    categoryMap.put(categories.get(i).getCategoryId(), categories.get(i));
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_vertical_bill, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Bill bill = bills.get(position);
        Category category = categoryMap.get(bill.getCategoryId());
        // Without a match the row shows no type or icon, not those of the holder's previous row.
        if (category != null) {
            holder.tv_type.setText(category.getCategoryName());
            holder.img_type.setImageResource(CategoryUtil.getIcon(category.getIcon()));
        } else {
            holder.tv_type.setText("");
            holder.img_type.setImageDrawable(null);
        }
        // Type 1 is shown as income with a plus sign; every other type is shown as expense with a
        // minus sign.
        holder.tv_money.setTextColor(context.getResources().getColor(bill.getType() == 1 ? R.color.text_income : R.color.text_expense));
        holder.tv_money.setText((bill.getType() == 1 ? "+" : "-") + MathUtil.formatAmount(bill.getAmount()));

        // The lambda captures this bind's bill, so a recycled holder opens the bill it currently
        // shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, BillDetailActivity.class);
            intent.putExtra(BillDetailActivity.BILL_ID, bill.getRecordId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose time strings parse to the same number share a header id; out-of-range
        // positions get 0, and a time string that is not a whole number makes parseLong throw
        // NumberFormatException.
        if (position >= 0 && position < bills.size()) {
            return Long.parseLong(bills.get(position).getTime());
        }
        return 0;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_home_vertical_day,
                parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Out-of-range positions leave the header as it was; only the date text is set, taken from
        // the raw time string.
        if (position < 0 || position >= bills.size()) {
            return;
        }
        viewholder.tv_date.setText(bills.get(position).getTime() + "");
    }


    /**
     * Static holders need no adapter state; both bind their fields through ButterKnife in the
     * constructor.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_money)
        TextView money;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.img_type)
        ImageView img_type;
        @BindView(R.id.tv_money)
        TextView tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
