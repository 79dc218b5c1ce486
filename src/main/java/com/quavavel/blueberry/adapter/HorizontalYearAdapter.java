/*
 * Feeds a horizontal year picker built like the month picker: three blank spacer items on each
 * side of the years, every item one seventh of the screen wide, and position minus 3 as the index
 * into years. A tapped year label is passed to the listener set through setOnYearClick, if any.
 */
package com.quavavel.blueberry.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.util.ScreenUtil;

import java.util.List;

public class HorizontalYearAdapter extends RecyclerView.Adapter<HorizontalYearAdapter.ViewHolder> {

    public static final int TYPE_HEADER_VIEW = 1;
    public static final int TYPE_FOOTER_VIEW = 2;

    private Context context;
    private List<Integer> years;
    private onYearClick onYearClick;

    public HorizontalYearAdapter(Context context, List<Integer> years) {
        this.context = context;
        this.years = years;
    }

    public interface onYearClick {
        void onYearClick(int year);
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        if (viewType == TYPE_HEADER_VIEW) {
            return new SpaceHolder(new View(context));
        } else if (viewType == TYPE_FOOTER_VIEW) {
            return new SpaceHolder(new View(context));
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_horizontal_year, parent, false);
            return new YearViewHolder(inflate);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Only year items bind data; spacers keep their plain colored view.
        if (holder instanceof YearViewHolder) {
            ((YearViewHolder) holder).tv_year.setText(String.valueOf(years.get(position - 3)));
            ((YearViewHolder) holder).tv_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so it may be set before or after
                    // binding; with none set, clicks are ignored.
                    if (onYearClick != null) {
                        onYearClick.onYearClick(years.get(position - 3));
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With years [a, b] the count is 8: positions 0-2 and 5-7 are spacers, and 3 and 4 map to
        // years indexes 0 and 1, keeping the default type from super.
        if (position == 0 || position == 1 || position == 2) {
            return TYPE_HEADER_VIEW;
        }
        if (position == getItemCount() - 1 || position == getItemCount() - 2 || position == getItemCount() - 3) {
            return TYPE_FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    class YearViewHolder extends ViewHolder {

        @BindView(R.id.tv_year)
        TextView tv_year;

        public YearViewHolder(View itemView) {
            super(itemView);

            // Only the width is overridden; the inflated row already carries layout params from
            // its parent.
            int width = ScreenUtil.getScreenWidth(context) / 7;
            ViewGroup.LayoutParams layoutParams1 = itemView.getLayoutParams();
            layoutParams1.width = width;
        }
    }

    class SpaceHolder extends ViewHolder {

        public SpaceHolder(View itemView) {
            super(itemView);

            itemView.setBackgroundColor(context.getResources().getColor(R.color.blue));
            // New params are needed because a plain View has none; the spacer is one seventh of
            // the screen wide and fills the height.
            int width = ScreenUtil.getScreenWidth(context) / 7;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * YearViewHolder binds tv_year through this shared constructor.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Adds the three leading and three trailing spacers.
        return years.size() + 6;
    }

    public void setOnYearClick(HorizontalYearAdapter.onYearClick onYearClick) {
        this.onYearClick = onYearClick;
    }
}
