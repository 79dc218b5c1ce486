/*
 * Immutable value for one day, built only inside its package; CalendarView makes one for each
 * selection and hands it to its date listener.
 */
package com.quavavel.blueberry.view.calendarview;

/**
 * One day of the calendar; month runs 1 to 12.
 */
public class Calendar {

    private final int year;
    private final int month;
    private final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
