/*
 * Checks the daily reminder: the menu schedules a repeating alarm aimed at AlarmReceiver and
 * enables DeviceBootReceiver; firing the alarm posts a notification and stores the next time in
 * the default preferences, and a boot broadcast schedules again from that time. The alarm and
 * notification managers are read through their shadows.
 */
package com.quanebex.crazybubblesort;

import static com.quanebex.crazybubblesort.Play.idle;
import static com.quanebex.crazybubblesort.Play.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    private String notificationText() {
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the text of the first notification the manager holds.
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void theMenuSchedulesTheDailyReminderThatPostsTheNotification() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // nothing stored yet: the first reminder comes a day later
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60_000);
        // The alarm's pending intent targets AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The boot receiver is enabled so the reminder can be set again after a reboot.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, DeviceBootReceiver.class)));

        // Firing sends the pending intent; idling lets the receiver run.
        shadowOf(alarmManager).fireAlarm(alarm);
        idle(100);
        assertEquals("Want to sort BuBBles ? Right now !", notificationText());
        // Firing stores the next reminder's time, later than now.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("nextNotifyTime", 0) > System.currentTimeMillis());

        // the next day's firing, for a player who chose a name
        settings().edit().putString("prefNom", "Alice").commit();
        // Fires the alarm as scheduled again; the text now starts with the chosen name.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        idle(100);
        assertEquals("Alice, Sort BuBBles ? Right now !", notificationText());
    }

    @Test
    public void withoutExactAlarmsTheMenuOpensTheirSettingsPage() {
        // The shadow refuses exact alarms from here on.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, next.getAction());
        // The settings page is opened for this package.
        assertEquals("package:com.quanebex.crazybubblesort", next.getDataString());
    }

    @Test
    public void afterARebootTheReminderIsScheduledAgainFromTheStoredTime() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Cancels the menu's alarm, so any alarm found later comes from the boot broadcast.
        alarmManager.cancel(shadowOf(alarmManager).peekNextScheduledAlarm().operation);
        // A stored time an hour ahead, which the boot receiver should use as is.
        long next = System.currentTimeMillis() + 3_600_000;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("nextNotifyTime", next).commit();

        // Delivered to registered receivers once the looper runs.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        // The alarm fires exactly at the stored time rather than one computed anew.
        assertEquals(next, alarm.triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
