/*
 * Draws a month grid and turns taps into day selections. Every position comes from shownMonth, a
 * single month index, and from the selected day. firstWeekday, daysInMonth and weeks rebuild a
 * java.util.Calendar on each call. onMeasure, onDraw and onTouchEvent share one row-and-column
 * formula, so a tap lands on the day drawn there. Changes to the shown month, the selection or the
 * mode request a redraw, plus a relayout where the row count can change, and then call the
 * matching listener if one is set.
 */
package com.quavavel.blueberry.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavavel.blueberry.R;

/**
 * Month grid under a weekday row (Sunday first). It starts on today, selected, showing only the
 * selected day's week; CalendarLayout switches to the whole month and back. Months move one at a
 * time inside the range given to setRange; tapping a day selects it.
 */
public class CalendarView extends View {

    /**
     * Column labels; index 0 is the Sunday column, matching the numbering of firstWeekday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Turns the dp sizes of the header, the rows and the text into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    /**
     * Today's date, fixed when the view is built; onDraw marks this day unless it is the selected
     * one.
     */
    private final int curYear, curMonth, curDay;
    /**
     * Months are counted as year * 12 + month - 1, so neighbouring months differ by one.
     */
    private int minMonth = Integer.MIN_VALUE, maxMonth = Integer.MAX_VALUE, shownMonth;
    /**
     * Never null: it starts as today and is replaced only by select. It may lie outside the shown
     * month, and then no cell is highlighted.
     */
    private Calendar selected;
    /**
     * False at start, so one week row is measured and drawn.
     */
    private boolean monthView;
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangeListener onMonthChangeListener;
    private OnViewChangeListener onViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        // java.util.Calendar counts months from 0; adding one keeps the 1-to-12 months of this
        // package's Calendar.
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        selected = new Calendar(curYear, curMonth, curDay);
        shownMonth = curYear * 12 + curMonth - 1;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        onViewChangeListener = listener;
    }

    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        // Both bounds are inclusive month indexes; they only limit later moves and leave the shown
        // month where it is.
        this.minMonth = minYear * 12 + minMonth - 1;
        this.maxMonth = maxYear * 12 + maxMonth - 1;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /**
     * Selects the day and shows its month; a day outside the range is ignored.
     */
    public void scrollToCalendar(int year, int month, int day) {
        int index = year * 12 + month - 1;
        // Checked before select, so a day outside the range changes neither the selection nor the
        // shown month.
        if (index < minMonth || index > maxMonth) return;
        select(new Calendar(year, month, day), false);
        showMonth(index);
    }

    public void scrollToPre(boolean smoothScroll) {
        // At the lower bound, showMonth changes nothing and calls no listener.
        showMonth(shownMonth - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(shownMonth + 1);
    }

    boolean isMonthView() {
        return monthView;
    }

    /**
     * The week view always shows the selected day's week, so going back to it returns to that month.
     */
    void setMonthView(boolean monthView) {
        // Repeating the current mode does nothing, so the listener hears only real switches.
        if (this.monthView == monthView) return;
        this.monthView = monthView;
        // Shrinking returns to the selected day's month, because firstWeek finds the selected week
        // only within that month.
        if (!monthView) showMonth(selected.getYear() * 12 + selected.getMonth() - 1);
        // Relayout because the height goes from one row to weeks() rows and back.
        requestLayout();
        invalidate();
        if (onViewChangeListener != null) onViewChangeListener.onViewChange(monthView);
    }

    private void showMonth(int index) {
        // Moving to the same month, or out of range, changes nothing and calls back nothing.
        if (index == shownMonth || index < minMonth || index > maxMonth) return;
        shownMonth = index;
        requestLayout();
        invalidate();
        // Turns the index back into a year and month, e.g. 122 gives 122 / 12 = 10 and 122 % 12 +
        // 1 = 3.
        if (onMonthChangeListener != null) onMonthChangeListener.onMonthChange(index / 12, index % 12 + 1);
    }

    private void select(Calendar calendar, boolean isClick) {
        // Only a redraw: a new selection changes colours, not the row count.
        selected = calendar;
        invalidate();
        if (onDateSelectedListener != null) onDateSelectedListener.onDateSelected(calendar, isClick);
    }

    private java.util.Calendar firstDay() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // Clearing drops today's time fields, so only the year, month and day set next count.
        cal.clear();
        cal.set(shownMonth / 12, shownMonth % 12, 1);
        return cal;
    }

    /**
     * Weekday of the shown month's first day, 0 for Sunday.
     */
    private int firstWeekday() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives the column.
        return firstDay().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        return firstDay().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int weeks() {
        // Rounds the leading blanks plus the days up to whole rows, e.g. first weekday 5 and 31
        // days give (5 + 31 + 6) / 7 = 6.
        return (firstWeekday() + daysInMonth() + 6) / 7;
    }

    /**
     * First week drawn: 0 in the month view, the selected day's week in the week view.
     */
    private int firstWeek() {
        // In the week view, when the selection lies in another month, the month's first week is
        // used.
        if (monthView || selected.getYear() * 12 + selected.getMonth() - 1 != shownMonth) return 0;
        // The selected day's offset from the grid's first cell, divided by 7: first weekday 3 and
        // day 15 give (3 + 14) / 7 = 2, the third row.
        return (firstWeekday() + selected.getDay() - 1) / 7;
    }

    private float headerHeight() {
        return 28 * density;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = monthView ? weeks() : 1;
        // Width is taken as offered; height ignores the spec and is the header plus the rows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (headerHeight() + rows * rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setColor(getResources().getColor(R.color.text_gray_third));
        for (int c = 0; c < 7; c++) {
            canvas.drawText(WEEK[c], cell * c + cell / 2, headerHeight() * 0.7f, paint);
        }
        int first = firstWeekday(), days = daysInMonth(), year = shownMonth / 12, month = shownMonth % 12 + 1;
        int rows = monthView ? weeks() : 1, firstWeek = firstWeek();
        paint.setTextSize(15 * density);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < 7; c++) {
                // Same formula as in onTouchEvent: with first weekday 3, row 0 column 0 gives -2
                // and stays empty, and column 3 gives day 1.
                int day = (firstWeek + r) * 7 + c - first + 1;
                if (day < 1 || day > days) continue;
                float x = cell * c + cell / 2, y = headerHeight() + rowHeight() * r + rowHeight() / 2;
                boolean isSelected = selected.getYear() == year && selected.getMonth() == month && selected.getDay() == day;
                if (isSelected) {
                    paint.setColor(getResources().getColor(R.color.blue));
                    // The radius is 40% of the smaller of cell width and row height, so the circle
                    // fits either way.
                    canvas.drawCircle(x, y, Math.min(cell, rowHeight()) * 0.4f, paint);
                    paint.setColor(getResources().getColor(R.color.white));
                } else if (year == curYear && month == curMonth && day == curDay) {
                    paint.setColor(getResources().getColor(R.color.text_blue));
                } else {
                    paint.setColor(getResources().getColor(R.color.text_gray_first));
                }
                // ascent is negative, so subtracting half of ascent plus descent moves the
                // baseline down and centres the digits on y.
                canvas.drawText(String.valueOf(day), x, y - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger selects, and touches on the header are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > headerHeight()) {
            int row = (int) ((event.getY() - headerHeight()) / rowHeight());
            // Clamped because a touch on the right edge would give column 7.
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int day = (firstWeek() + row) * 7 + column - firstWeekday() + 1;
            // Blank cells before day 1 and after the month's end select nothing.
            if (day >= 1 && day <= daysInMonth()) {
                select(new Calendar(shownMonth / 12, shownMonth % 12 + 1, day), true);
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the later
        // ACTION_UP.
        return true;
    }
}
