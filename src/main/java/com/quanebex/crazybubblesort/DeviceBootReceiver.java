package com.quanebex.crazybubblesort;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Alarms do not survive a reboot: once the device has started, the daily reminder that
 * MainActivity scheduled is set again from "nextNotifyTime". MainActivity enables this receiver.
 */
public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast leaves the alarms untouched.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            // Request code 0 and an explicit AlarmReceiver target identify this PendingIntent. An
            // explicit mutability flag is required on recent platform versions.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Without a stored "nextNotifyTime", the first reminder comes a day from now. A stored
            // time already past makes AlarmManager fire at once.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    preferences.getLong("nextNotifyTime", System.currentTimeMillis() + AlarmManager.INTERVAL_DAY),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
