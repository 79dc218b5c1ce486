/*
 * Fills a grid from the caller's Category list, held by reference, with one cell per entry.
 * CategoryUtil maps each category's icon string to a drawable, and a tap passes the category's id
 * to the OnCategoryClick listener.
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
import com.quavavel.blueberry.util.CategoryUtil;

import java.util.List;

/**
 * Category grid cells (icon and name); a tap reports the category id.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    private Context context;
    private List<Category> categories;
    private OnCategoryClick onCategoryClick;

    public SortAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public interface OnCategoryClick {
        void onCategoryClick(long categoryId);
    }

    public void setOnCategoryClick(OnCategoryClick onCategoryClick) {
        this.onCategoryClick = onCategoryClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // There is no null check here, unlike the bill adapters, so every list entry must be a
        // non-null Category.
        Category category = categories.get(position);
        holder.img_icon.setImageResource(CategoryUtil.getIcon(category.getIcon()));
        holder.tv_name.setText(category.getCategoryName());
        // The lambda captures this bind's category, so a recycled cell reports the id of the
        // category it shows now; the listener is read at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (onCategoryClick != null) {
                onCategoryClick.onCategoryClick(category.getCategoryId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
