/*
 * A row of rounded bars, one per page of a ViewPager, in which the current page's bar is wider and
 * colored differently. The constructor prepares two shared backgrounds and two size presets.
 * setViewPager rebuilds the bars from the adapter's count and registers a page listener that
 * restyles them on each page change. setLong swaps the size presets, and since both the initial
 * build and the listener read the current presets, it affects bars sized after the call.
 */
package com.quavavel.blueberry.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator extends LinearLayout {
    GradientDrawable back;
    GradientDrawable back_selected;
    LayoutParams params;
    LayoutParams params_selected;
    private ViewPager.OnPageChangeListener listener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setGravity(Gravity.CENTER);

        back = new GradientDrawable();
        back.setCornerRadius(100);
        back.setColor(getResources().getColor(R.color.text_other));

        back_selected = new GradientDrawable();
        back_selected.setCornerRadius(100);
        back_selected.setColor(getResources().getColor(R.color.blue));

        // Unselected bars are 6 dp wide and selected ones 16 dp, both 4 dp tall with 3 dp on each
        // side, so a page change widens one bar and narrows another.
        params = new LayoutParams(ScreenUtil.dp2px(getContext(), 6), ScreenUtil.dp2px(getContext(), 4));
        params.setMargins(ScreenUtil.dp2px(getContext(), 3), 0, ScreenUtil.dp2px(getContext(), 3), 0);

        params_selected = new LayoutParams(ScreenUtil.dp2px(getContext(), 16), ScreenUtil.dp2px(getContext(), 4));
        params_selected.setMargins(ScreenUtil.dp2px(getContext(), 3), 0, ScreenUtil.dp2px(getContext(), 3), 0);
    }

    public void setViewPager(ViewPager viewPager) {
        // With no adapter or a single page there is nothing to indicate, so the row is emptied and
        // no listener is registered.
        if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() < 2) {
            removeAllViews();
            return;
        }

        // Captured by the listener, which restyles these exact views by index, so page n maps to
        // the n-th bar.
        final List<View> views = new ArrayList<>();

        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View view = new View(getContext());
            // The bar for the page shown now starts selected; with 4 pages at item 2, the third
            // bar is 16 dp wide and the other three are 6 dp.
            if (i == viewPager.getCurrentItem()) {
                view.setBackground(back_selected);
                view.setLayoutParams(params_selected);
            } else {
                view.setBackground(back);
                view.setLayoutParams(params);
            }
            addView(view);
            views.add(view);
        }

        // The listener of an earlier call, whose dots are gone, is replaced.
        if (listener != null) viewPager.removeOnPageChangeListener(listener);
        viewPager.addOnPageChangeListener(listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every bar is reset, not just the old and new ones, so no earlier selection has
                // to be tracked.
                for (int i = 0; i < views.size(); i++) {
                    if (i == position) {
                        views.get(i).setBackground(back_selected);
                        views.get(i).setLayoutParams(params_selected);
                    } else {
                        views.get(i).setBackground(back);
                        views.get(i).setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both presets become 16 dp by 2 dp, so selected and unselected bars then differ only by
     * color; called before setViewPager it shapes the initial bars, otherwise it shows from the
     * next page change.
     */
    public void setLong() {
        params = new LayoutParams(ScreenUtil.dp2px(getContext(), 16), ScreenUtil.dp2px(getContext(), 2));
        params.setMargins(ScreenUtil.dp2px(getContext(), 3), 0, ScreenUtil.dp2px(getContext(), 3), 0);

        params_selected = new LayoutParams(ScreenUtil.dp2px(getContext(), 16), ScreenUtil.dp2px(getContext(), 2));
        params_selected.setMargins(ScreenUtil.dp2px(getContext(), 3), 0, ScreenUtil.dp2px(getContext(), 3), 0);
    }
}
