/*
 * Binds one row per CategoryBill from the caller's list. Each row gets its icon, name and bar
 * colour from the category found in categoryMap, and its count, percent and amount from the entry
 * itself. The list is held by reference and its current size is the row count. setCategoryMap
 * replaces the map and redraws all rows; before it is called the map is empty, so rows show blank
 * names. OnItemClick, declared here, is also the listener type of BillLegendAdapter, and each
 * row's tap passes its category id to it.
 */
package com.quavavel.blueberry.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.fragment.BillsFragment;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.MathUtil;
import com.quavavel.blueberry.view.ColorProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-category totals: icon, name, bill count, share bar with percent, and amount; a tap reports
 * the category id.
 */
public class BillSortAdapter extends RecyclerView.Adapter<BillSortAdapter.ViewHolder> {

    private Context context;
    private List<BillsFragment.CategoryBill> categoryBills;
    private Map<Long, Category> categoryMap = new HashMap<>();
    private OnItemClick onItemClick;

    public BillSortAdapter(Context context, List<BillsFragment.CategoryBill> categoryBills) {
        this.context = context;
        this.categoryBills = categoryBills;
    }

    /**
     * Receives the category id of the tapped row; BillLegendAdapter uses the same type.
     */
    public interface OnItemClick {
        void onItem(long categoryId);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setCategoryMap(Map<Long, Category> categoryMap) {
        this.categoryMap = categoryMap;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillsFragment.CategoryBill categoryBill = categoryBills.get(position);
        Category category = categoryMap.get(categoryBill.id);
        // A missing category falls back to an empty icon string, and the same string drives both
        // the icon and the bar colour, so the two match in every row.
        String icon = category == null ? "" : category.getIcon();
        holder.img_icon.setImageResource(CategoryUtil.getIcon(icon));
        holder.tv_name.setText(category == null ? "" : category.getCategoryName());
        // Bill count followed by a fixed suffix.
        holder.tv_count.setText(categoryBill.num + "笔");
        holder.tv_percent.setText(MathUtil.formatAmount(categoryBill.percent) + "%");
        holder.progress.setColor(context.getResources().getColor(CategoryUtil.getColor(icon)));
        // The bar takes the same percent value that the text beside it shows.
        holder.progress.setProgress(categoryBill.percent);
        holder.tv_amount.setText(MathUtil.formatAmount(categoryBill.amount));
        // The handler is looked up when tapped, not when bound, so a listener set later still
        // applies.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItem(categoryBill.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryBills.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_name, tv_count, tv_percent, tv_amount;
        ColorProgressBar progress;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_percent = itemView.findViewById(R.id.tv_percent);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            progress = itemView.findViewById(R.id.progress);
        }
    }
}
