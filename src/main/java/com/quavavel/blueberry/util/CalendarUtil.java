/*
 * Static date helpers that read fields of the device's current time from java.util.Calendar, and
 * turn a year, month and day into a weekday index or weekday name.
 */
package com.quavavel.blueberry.util;

import java.util.Calendar;

public class CalendarUtil {

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    static int getWeekFormCalendar(com.quavavel.blueberry.view.calendarview.Calendar calendar) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // Callers pass 1-based months, so 1 is subtracted before setting; the time-of-day fields
        // keep the current values, which cannot change the weekday.
        cal.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so the result is 0 for Sunday up to 6
        // for Saturday.
        return cal.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public static String getWeekFromCalendar(int year, int month, int day) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(year, month - 1, day);
        String date = "";
        // Uses the same 0-for-Sunday index as getWeekFormCalendar, and each case picks the Chinese
        // weekday name from Sunday through Saturday.
        switch (cal.get(java.util.Calendar.DAY_OF_WEEK) - 1) {
            case 0:
                date = "星期日";
                break;
            case 1:
                date = "星期一";
                break;
            case 2:
                date = "星期二";
                break;
            case 3:
                date = "星期三";
                break;
            case 4:
                date = "星期四";
                break;
            case 5:
                date = "星期五";
                break;
            case 6:
                date = "星期六";
                break;
            default:
                break;
        }
        return date;
    }

}
