/*
 * Feeds a horizontal month picker in which three blank spacer items come before and after the
 * months, each item one seventh of the screen wide. Item types depend on position alone, and
 * binding maps a position to the months entry at index position minus 3. Clicks on a month label
 * go to the listener set through setOnMonthClick, if any.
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

public class HorizontalMonthAdapter extends RecyclerView.Adapter<HorizontalMonthAdapter.ViewHolder> {

    public static final int TYPE_HEADER_VIEW = 1;
    public static final int TYPE_FOOTER_VIEW = 2;

    private Context context;
    private List<Integer> months;
    private onMonthClick onMonthClick;

    public HorizontalMonthAdapter(Context context, List<Integer> months) {
        this.context = context;
        this.months = months;
    }

    public interface onMonthClick {
        void onMonthClick(int month);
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
            inflate = LayoutInflater.from(context).inflate(R.layout.item_horizontal_month, parent, false);
            return new MonthViewHolde(inflate);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (holder instanceof MonthViewHolde) {
            // Month value 0 shows a whole-year label instead of a month number.
            if (months.get(position - 3) == 0) {
                ((MonthViewHolde) holder).tv_month.setText("全年");
            } else {
                ((MonthViewHolde) holder).tv_month.setText(String.valueOf(months.get(position - 3)) + "月");
            }
            ((MonthViewHolde) holder).tv_month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, clicks are ignored; the field is read at click time, so
                    // a listener set after binding still receives them.
                    if (onMonthClick != null) {
                        onMonthClick.onMonthClick(months.get(position - 3));
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With months [0, 1, 2] the count is 9: positions 0-2 are spacers, 3-5 map to months 0-2,
        // and 6-8 are spacers; month items keep the default type from super.
        if (position == 0 || position == 1 || position == 2) {
            return TYPE_HEADER_VIEW;
        }
        if (position == getItemCount() - 1 || position == getItemCount() - 2 || position == getItemCount() - 3) {
            return TYPE_FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    class MonthViewHolde extends ViewHolder {

        @BindView(R.id.tv_month)
        TextView tv_month;

        public MonthViewHolde(View itemView) {
            super(itemView);

            // The inflated row already has layout params from its parent, so only the width is
            // overridden.
            int width = ScreenUtil.getScreenWidth(context) / 7;
            ViewGroup.LayoutParams layoutParams1 = itemView.getLayoutParams();
            layoutParams1.width = width;
        }
    }

    class SpaceHolder extends ViewHolder {

        public SpaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setBackgroundColor(context.getResources().getColor(R.color.blue_gray));
            int width = ScreenUtil.getScreenWidth(context) / 7;
            // A plain View has no layout params yet, so new ones are created, one seventh of the
            // screen wide and full height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Every holder subclass passes through this constructor, which binds annotated fields such
         * as tv_month.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Six extra slots for the three leading and three trailing spacers.
        return months.size() + 6;
    }

    public void setOnMonthClick(HorizontalMonthAdapter.onMonthClick onMonthClick) {
        this.onMonthClick = onMonthClick;
    }
}
