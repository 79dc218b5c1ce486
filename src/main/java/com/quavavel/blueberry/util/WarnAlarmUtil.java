package com.quavavel.blueberry.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quavavel.blueberry.bean.WarnInfo;
import com.quavavel.blueberry.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * The daily bookkeeping reminder: an alarm that broadcasts to AlarmReceiver every day at the
 * reminder's time.
 */
public class WarnAlarmUtil {

    /**
     * Reminder on (remindSwitch 1): the alarm is set to the next hour:minute of remindTime and
     * repeats daily. Off or no reminder: the alarm is cancelled. Setting it again replaces it, as
     * the PendingIntent is the same.
     */
    public static void warn(Context context, WarnInfo warnInfo) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class), 0);
        if (warnInfo == null || warnInfo.getRemindSwitch() != 1) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, warnInfo.getHour());
        calendar.set(Calendar.MINUTE, warnInfo.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today first rings tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
