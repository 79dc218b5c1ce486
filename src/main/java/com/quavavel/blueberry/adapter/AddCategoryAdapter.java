/*
 * Shows one icon for each name in the given list and passes the tapped name to an optional
 * listener. The adapter keeps the list it was given and reads it on every bind and every item
 * count.
 */
package com.quavavel.blueberry.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.util.CategoryUtil;

import java.util.List;

/**
 * Grid of icon names to pick a new category's icon from; a tap reports the icon name.
 */
public class AddCategoryAdapter extends RecyclerView.Adapter<AddCategoryAdapter.ViewHolder> {

    private Context context;
    private List<String> icons;
    /**
     * May be null, or set after items are bound; it is read only when a click happens.
     */
    private OnCategoryClick onCategoryClick;

    public AddCategoryAdapter(Context context, List<String> icons) {
        this.context = context;
        this.icons = icons;
    }

    public interface OnCategoryClick {
        void onCategoryClick(String icon);
    }

    public void setOnCategoryClick(OnCategoryClick onCategoryClick) {
        this.onCategoryClick = onCategoryClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String icon = icons.get(position);
        // CategoryUtil turns the name into a drawable resource id.
        holder.img_icon.setImageResource(CategoryUtil.getIcon(icon));
        // A new listener on each bind captures this row's icon name, so a recycled holder reports
        // the name it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (onCategoryClick != null) {
                onCategoryClick.onCategoryClick(icon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is created and reused for every bind.
            img_icon = itemView.findViewById(R.id.img_icon);
        }
    }
}
