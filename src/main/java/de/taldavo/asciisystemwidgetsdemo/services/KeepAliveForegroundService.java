/*
 * Runs a low-importance foreground service whose ongoing notification opens MainActivity. Every
 * start clears a shared static handler and posts refreshTask one second later. onCreate builds the
 * notification and channel, enters the foreground, and only then creates refreshTask from this
 * service, the number 6 and the default preferences. isRunning is set true on each start and false
 * in onDestroy. START_STICKY lets the system recreate the service after it is killed.
 */
package de.taldavo.asciisystemwidgetsdemo.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.j_2;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivity;

import pending.PendingMode;

import notice.WidgetUtils;

import notification.BigTextStyle;
import notification.CompatBuilder;

public class KeepAliveForegroundService extends Service {

    /**
     * Handler() binds to the looper of the thread that initialises this class. Being static, it is
     * shared by every instance of this service.
     */
    public static final Handler handler = new Handler();
    /**
     * volatile, so a change is visible to threads other than the one that wrote it.
     */
    public volatile Boolean isRunning = true;
    /**
     * Stays null until the end of onCreate; onStartCommand posts it only when it is non-null.
     */
    public j_2 refreshTask = null;

    @SuppressLint("UnspecifiedImmutableFlag")
    @Override
    public void onCreate() {
        super.onCreate();

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = WidgetUtils.createPendingIntent(getApplicationContext(),
                202,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT,
                PendingMode.ACTIVITY);

        CompatBuilder noti = new CompatBuilder(getApplicationContext(), "widget_keep_alive_channel");
        noti.setSmallIcon(R.drawable.ic_ekg)
                .setTitle(getText(R.string.keep_alive_noti_title).toString())
                .setStyle(new BigTextStyle().bigText(getText(R.string.keep_alive_service_notification_sub_title).toString()))
                        .setPriority(Notification.PRIORITY_LOW)
                .setShowWhen(false)
                .setContentIntent(pendingIntent)
                        .setOngoing(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above this asks for the notification to be shown at once, without the
            // usual delay for foreground service notifications.
            noti.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        }

        Notification notificationNew = noti.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW together with setSound(null, null) keeps this persistent notification
            // quiet.
            NotificationChannel notiChannel = new NotificationChannel("widget_keep_alive_channel", getString(R.string.keep_alive_noti_title), NotificationManager.IMPORTANCE_LOW);
            notiChannel.setSound(null, null);
            notificationManager.deleteNotificationChannel("widgetKeepAliveChannel");
            notificationManager.createNotificationChannel(notiChannel);
            noti.setChannelId("widget_keep_alive_channel");
        }
        startForeground(198, notificationNew);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Created after startForeground, so it exists before the first onStartCommand posts it.
        refreshTask = new j_2(KeepAliveForegroundService.this, 6, sharedPreferences);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dropping every pending callback first means repeated starts leave a single pending post
        // of refreshTask instead of one per start.
        handler.removeCallbacksAndMessages(null);

        isRunning = true;
        if (refreshTask != null){
            handler.postDelayed(refreshTask, 1000);
        }

        // START_STICKY asks the system to restart the service after it is killed, and
        // onStartCommand then posts refreshTask again.
        return START_STICKY;
    }
}
