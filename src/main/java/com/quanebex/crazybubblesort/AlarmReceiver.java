/*
 * Posts a reminder notification each time this receiver gets a broadcast, worded from the name and
 * language stored in the "UserInfo" preferences. Tapping it opens MainActivity. On Android O and
 * later it first registers the "default" channel that the builder targets, since newer versions
 * need that channel before anything can be posted. After posting, it writes "nextNotifyTime" into
 * the default shared preferences, set to one minute from now. The receiver only records this
 * value; it does not schedule anything itself.
 */
package com.quanebex.crazybubblesort;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Objects;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String PREFS_NAME = "UserInfo";
    /**
     * Reassigned on every onReceive to the "UserInfo" file, which is a different file from the
     * default preferences that editor2 writes to.
     */
    private SharedPreferences settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences.Editor editor2;
        // requireNonNull throws before any work if context is null. The default preferences file
        // is where nextNotifyTime is stored, not "UserInfo".
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Objects.requireNonNull(context));
        editor2 = sharedPreferences.edit();

        Intent intent2;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ONE_ID = "default";
        String CHANNEL_ONE_NAME = "Daily Notification";

        // Intent to open the application
        intent2 = new Intent(context, MainActivity.class);
        // If MainActivity is already in the task, a tap reuses that instance and clears the
        // activities above it instead of stacking a new copy.
        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Uses request code 0 and no flags, so every broadcast builds a PendingIntent with the
        // same identity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2, 0);

        // Notification channels exist only from API 26, and older versions ignore the channel id
        // given to the builder. Creating a channel again with the same id does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Daily Notification");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        String Nom;
        String Langue;

        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The defaults are "Guest" when no name is saved and "" when no language is saved, so a
        // missing language falls into the English branches.
        Nom = settings.getString("prefNom", "Guest");
        Langue = settings.getString("prefLangue", "");


        String titreNotification = "BatailleCorse", contenuNotification;

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ONE_ID);

        //-- Réception de la Notification
        if (!Nom.contains("Guest")) {
            Random random = new Random();
            // nextInt(3) returns 0 to 2, so x % 3 equals x. In the shown code, every case assigns
            // the same text.
            int x = random.nextInt(3);
            // Only the exact value "fr" selects the French text and the title in
            // titreNotification. Every other value gets the English title "Crazy Sort BuBBles !".
            if (Langue.equals("fr")) {
                switch (x % 3) {
                    case 0:
                        contenuNotification = Nom + ", envie de faire une partie de Crazy Sort BuBBles ?";
                        break;
                    case 1:
                        contenuNotification = Nom + ", envie de faire une partie de Crazy Sort BuBBles ?";
                        break;
                    default:
                        contenuNotification = Nom + ", envie de faire une partie de Crazy Sort BuBBles ?";
                        break;
                }
                // Auto-cancel removes the notification when it is tapped. DEFAULT_ALL asks for the
                // default sound, vibration and lights on versions that use builder defaults
                // instead of channel settings.
                notification.setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.icone_bubble_sort)
                        .setTicker(contenuNotification).
                        setContentTitle(titreNotification)
                        .setContentText(contenuNotification).
                        setContentInfo("INFO")
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.bubblesort512512))
                        .setContentIntent(pendingIntent);
            } else {
                // English users with a name get one fixed message with the name placed in front.
                contenuNotification = Nom + ", Sort BuBBles ? Right now !";

                notification.setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.icone_bubble_sort)
                        .setTicker(contenuNotification)
                        .setContentTitle("Crazy Sort BuBBles !")
                        .setContentText(contenuNotification)
                        .setContentInfo("INFO").setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.bubblesort512512))
                        .setContentIntent(pendingIntent);


            }
        } else {
            Random random = new Random();
            int x = random.nextInt(3);
            if (Langue.equals("fr")) {
                switch (x % 3) {
                    case 0:
                        contenuNotification = "Envie de faire une partie de Crazy Sort BuBBles ?";
                        break;
                    case 1:
                        contenuNotification = "Envie de faire une partie de Crazy Sort BuBBles ?";
                        break;
                    default:
                        contenuNotification = "Envie de faire une partie de Crazy Sort BuBBles ?";
                        break;
                }

                // Built the same way as the named French case, but the text has no name.
                notification.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.icone_bubble_sort)
                        .setTicker(contenuNotification)
                        .setContentTitle(titreNotification).setContentText(contenuNotification).setContentInfo("INFO")
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.bubblesort512512))
                        .setContentIntent(pendingIntent);
            } else {
                contenuNotification = "Want to sort BuBBles ? Right now !";

                notification.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.icone_bubble_sort)
                        .setTicker(contenuNotification)
                        .setContentTitle("Crazy Sort BuBBles !")
                        .setContentText(contenuNotification).setContentInfo("INFO")
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.bubblesort512512))

                        .setContentIntent(pendingIntent);
            }
        }


        // If the system returned no NotificationManager, nothing is posted and nextNotifyTime
        // keeps its old value.
        if (notificationManager != null) {
            // The id is fixed, so each new notification replaces the one still shown instead of
            // adding another.
            int NOTIFY_ID = 1;

            // Any exception from build or notify is swallowed, so the next time is still recorded
            // after a failed post.
            try {
                notificationManager.notify(NOTIFY_ID, notification.build());
            } catch (Exception ignored) {

            }

            // Calendrier de base
            Calendar time = Calendar.getInstance();

            // Ajout 1 minute
            time.add(Calendar.MINUTE, 1);
            // Example: a broadcast handled at 08:00:30 stores the epoch milliseconds for 08:01:30.
            // apply writes the value to disk asynchronously.
            editor2.putLong("nextNotifyTime", time.getTimeInMillis());
            editor2.apply();
        }
    }

}
