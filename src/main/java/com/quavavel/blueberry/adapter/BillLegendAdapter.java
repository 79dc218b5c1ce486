/*
 * Builds one legend row per entry of the caller's CategoryBill list and looks up each entry's
 * category by id in categoryMap for its name and icon; CategoryUtil turns the icon into the dot
 * colour. The list and the map are held by reference. The row count follows the list's current
 * size, and setCategoryMap swaps the map and redraws every row. Until a map arrives, rows bind
 * against an empty map, so names show blank and the colour comes from an empty icon string. Taps
 * go to a listener of BillSortAdapter's OnItemClick type, so one handler can serve both adapters.
 */
package com.quavavel.blueberry.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.fragment.BillsFragment;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.MathUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chart legend: a dot in the category's slice colour, its name and percent; a tap reports the
 * category id.
 */
public class BillLegendAdapter extends RecyclerView.Adapter<BillLegendAdapter.ViewHolder> {

    private Context context;
    private List<BillsFragment.CategoryBill> categoryBills;
    /**
     * Starts empty rather than null, so rows bound before setCategoryMap find no category instead
     * of failing.
     */
    private Map<Long, Category> categoryMap = new HashMap<>();
    private BillSortAdapter.OnItemClick onItemClick;

    public BillLegendAdapter(Context context, List<BillsFragment.CategoryBill> categoryBills) {
        this.context = context;
        this.categoryBills = categoryBills;
    }

    public void setOnItemClick(BillSortAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setCategoryMap(Map<Long, Category> categoryMap) {
        this.categoryMap = categoryMap;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill_legend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillsFragment.CategoryBill categoryBill = categoryBills.get(position);
        Category category = categoryMap.get(categoryBill.id);
        // Each bind makes its own drawable, because one GradientDrawable shared as the background
        // of several rows would take the colour of whichever row set it last.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // Same colour rule as the chart's slices.
        dot.setColor(context.getResources().getColor(CategoryUtil.getColor(category == null ? "" : category.getIcon())));
        holder.vi_dot.setBackground(dot);
        holder.tv_name.setText(category == null ? "" : category.getCategoryName());
        holder.tv_percent.setText(MathUtil.formatAmount(categoryBill.percent) + "%");
        // The listener is read at tap time, so one set after binding still receives taps; the id
        // is the one captured when this row was bound.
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
        View vi_dot;
        TextView tv_name, tv_percent;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so each bind skips the tree search.
            vi_dot = itemView.findViewById(R.id.vi_dot);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_percent = itemView.findViewById(R.id.tv_percent);
        }
    }
}
