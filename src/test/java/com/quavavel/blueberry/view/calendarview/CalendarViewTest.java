/*
 * Drives CalendarView inside a CalendarLayout, with a range from the current month a year back to
 * the current month. Each month-change, date-select and view-change callback is recorded as a
 * string in events. The tests check that scrolling never leaves the range and that a programmatic
 * selection reports the date before the month. They also check that a tap on a computed cell
 * selects that day, and that the layout switches between one week and the full month with matching
 * heights. Tap positions use seven 100 px columns, a 28 dp offset and 44 dp per row.
 */
package com.quavavel.blueberry.view.calendarview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    private CalendarView view;
    private CalendarLayout layout;
    private int year, month;
    /**
     * Every listener appends here, so a test can check either the last event or the exact order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new CalendarLayout(activity);
        view = new CalendarView(activity);
        layout.addView(view);
        year = view.getCurYear();
        month = view.getCurMonth();
        // The range covers 13 months, from this month a year ago up to this month.
        view.setRange(year - 1, month, year, month);
        view.setOnMonthChangeListener((y, m) -> events.add("month " + y + "/" + m));
        view.setOnDateSelectedListener((c, isClick) -> events.add("date " + c.getYear() + "/" + c.getMonth() + "/" + c.getDay() + " " + isClick));
        view.setOnViewChangeListener(isMonthView -> events.add("monthView " + isMonthView));
    }

    private String last() {
        return events.get(events.size() - 1);
    }

    /** Lays the view out 700 px wide and returns its height. */
    private int measure() {
        // An exact 700 px width with an unspecified height lets the view choose its own height,
        // which is one week or a whole month depending on the layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, view.getMeasuredHeight());
        return view.getMeasuredHeight();
    }

    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void staysInsideItsRangeAndReportsMonthAndDate() {
        // Going past the last month or jumping to a year before the range is ignored and fires no
        // events.
        view.scrollToNext(true);
        view.scrollToCalendar(year - 2, month, 1);
        assertTrue(events.isEmpty());

        // The range has 13 months, so thirteen steps back cross only twelve month boundaries. The
        // last step is refused, and the final event names the first month.
        for (int i = 0; i < 13; i++) view.scrollToPre(true);
        assertEquals(12, events.size());
        assertEquals("month " + (year - 1) + "/" + month, last());

        events.clear();
        view.scrollToCalendar(year, month, 1);
        // A programmatic selection reports the date with isClick false, then the month change.
        assertEquals(Arrays.asList("date " + year + "/" + month + "/1 false", "month " + year + "/" + month), events);

        // day 15 of the shown month, tapped in the month view
        layout.expand();
        measure();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Columns start on Sunday, so day 1 is at cell DAY_OF_WEEK-1 and day 15 is 14 cells later.
        // For a month starting on Wednesday (4), that gives cell 3+14=17: row 2, column 3.
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + 14;
        float density = view.getResources().getDisplayMetrics().density;
        // x is the centre of a 100 px column; y skips 28 dp, then 44 dp per row, then half a row.
        // For cell 17 that gives x=350 and y=(28+88+22) dp.
        tap(cell % 7 * 100 + 50, 28 * density + (cell / 7) * 44 * density + 22 * density);
        assertEquals("date " + year + "/" + month + "/15 true", last());
    }

    @Test
    public void layoutExpandsToTheMonthAndShrinksToTheSelectedWeek() {
        int week = measure();
        assertFalse(layout.isExpand());

        layout.expand();
        assertTrue(layout.isExpand());
        assertEquals("monthView true", last());
        // week minus 28 dp is one row, so the month view must be at least 28 dp plus four rows
        // tall.
        assertTrue(measure() >= week + 3 * (week - 28 * view.getResources().getDisplayMetrics().density));

        // Shrinking goes back to the week of the selected day in the current month, so a month
        // event comes before the view change.
        view.scrollToPre(true);
        events.clear();
        layout.shrink();
        assertFalse(layout.isExpand());
        assertEquals(Arrays.asList("month " + year + "/" + month, "monthView false"), events);
        // Once shrunk, the height is the single-week height again.
        assertEquals(week, measure());
    }
}
