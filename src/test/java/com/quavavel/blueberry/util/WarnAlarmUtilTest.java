/*
 * Checks that WarnAlarmUtil.warn, with the switch at 1, schedules one daily repeating alarm at the
 * reminder's hour and minute, aimed at AlarmReceiver. With the switch at 0, the same call cancels
 * that alarm.
 */
package com.quavavel.blueberry.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.quavavel.blueberry.bean.WarnInfo;
import com.quavavel.blueberry.receiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WarnAlarmUtilTest {

    @Test
    public void reminderOnSetsADailyAlarmAtItsTimeAndOffCancelsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        WarnInfo warnInfo = new WarnInfo();
        // Switch 1 turns the reminder on; the time is given as hours and minutes.
        warnInfo.setRemindSwitch(1);
        warnInfo.setRemindTime("21:30");

        WarnAlarmUtil.warn(context, warnInfo);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats every AlarmManager.INTERVAL_DAY.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        long fromNow = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // The first trigger is strictly ahead of now and at most a day away, so a time already
        // past today must roll over to tomorrow.
        assertTrue(fromNow > 0 && fromNow <= AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        warnInfo.setRemindSwitch(0);
        WarnAlarmUtil.warn(context, warnInfo);
        // Calling warn again with switch 0 must leave no scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
