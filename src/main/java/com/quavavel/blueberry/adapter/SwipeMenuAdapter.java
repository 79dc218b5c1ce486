/*
 * Shows the caller's Category list, held by reference, as rows with an icon, a name and a delete
 * button. Deleting is left to the listener, since the adapter only reports the row's current
 * adapter position. The caller has to remove the entry from the list and notify the adapter; until
 * then the row count still includes it.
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
 * Category rows (icon, name) with a delete button that reports the row's position.
 */
public class SwipeMenuAdapter extends RecyclerView.Adapter<SwipeMenuAdapter.ViewHolder> {

    private Context context;
    private List<Category> categories;
    private onSwipeListener onDelListener;

    public SwipeMenuAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Gets the adapter position of the row whose delete button was tapped.
     */
    public interface onSwipeListener {
        void onDel(int position);
    }

    public void setOnDelListener(onSwipeListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_swipe_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = categories.get(position);
        // Entries must be non-null, since getIcon and getCategoryName are called on them directly.
        holder.img_icon.setImageResource(CategoryUtil.getIcon(category.getIcon()));
        holder.tv_name.setText(category.getCategoryName());
        // The position is read at tap time, as rows above may have been deleted since binding.
        holder.btn_delete.setOnClickListener(v -> {
            // NO_POSITION comes back while the row is being removed or before a pending layout
            // settles, and passing it on would index the list at -1.
            if (onDelListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onDelListener.onDel(holder.getAdapterPosition());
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
        View btn_delete;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            btn_delete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
