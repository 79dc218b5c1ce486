/*
 * Draws a rounded bar with a fixed background colour and a coloured foreground child whose width
 * is a percentage of the bar's measured width. setProgress caps the value and posts the width
 * change so it runs after layout. The first run creates and adds the child, and later runs resize
 * it. The colour setters change the shared foreground drawable, so colour can be set before or
 * after the child exists.
 */
package com.quavavel.blueberry.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavavel.blueberry.R;

public class ColorProgressBar extends FrameLayout {

    private float progress;
    /**
     * Default foreground colour, read from resources while the field is initialised before the
     * constructor body runs.
     */
    private int color = getResources().getColor(R.color.blue);
    private View fore_view;
    private GradientDrawable fore;
    private int width, height;

    public ColorProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public ColorProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColorProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.progress_bar));
        background.setCornerRadius(100);
        setBackground(background);
        // One drawable is kept for the foreground so colour changes reach the child view without
        // rebuilding it.
        fore = new GradientDrawable();
        fore.setColor(color);
        fore.setCornerRadius(100);
    }

    public void setProgress(float progress) {
        // Only the upper bound is capped: 150 becomes 100. On a 300 px wide bar, 40 gives a child
        // 120 px wide.
        this.progress = progress > 100f ? 100f : progress;
        // Posting waits until the view has been measured, so getMeasuredWidth is not 0. The lambda
        // reads this.progress when it runs, so several queued calls all use the latest value.
        post(() -> {
            if (fore_view == null) {
                fore_view = new View(getContext());
                fore_view.setBackground(fore);
                fore_view.setLayoutParams(new FrameLayout.LayoutParams((int) (this.progress / 100f * getMeasuredWidth()), ViewGroup.LayoutParams.MATCH_PARENT));
                addView(fore_view);
            } else {
                fore_view.setLayoutParams(new FrameLayout.LayoutParams((int) (this.progress / 100f * getMeasuredWidth()), ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * Progress is applied after layout, while the colour changes the drawable at once.
     */
    public void setData(String color, float progress) {
        setProgress(progress);
        setColor(color);
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        fore.setColor(this.color);
    }

    public void setColor(String color) {
        // A null string keeps the current colour. A string that Color.parseColor cannot read makes
        // it throw IllegalArgumentException.
        if (color == null) {
            return;
        }
        this.color = Color.parseColor(color);
        fore.setColor(this.color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight and getWidth give the size from the last layout, so they are 0 before the
        // first layout.
        height = getHeight();
        width = getWidth();
    }
}
