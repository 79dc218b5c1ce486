package com.quavavel.blueberry.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds a CalendarView as a direct child and switches it between the selected week (shrunk, the
 * start) and the whole month (expanded); the CalendarView reports each switch to its
 * OnViewChangeListener.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) return (CalendarView) getChildAt(i);
        }
        throw new IllegalStateException("CalendarLayout holds no CalendarView");
    }

    public boolean isExpand() {
        return calendarView().isMonthView();
    }

    public void expand() {
        calendarView().setMonthView(true);
    }

    public void shrink() {
        calendarView().setMonthView(false);
    }
}
