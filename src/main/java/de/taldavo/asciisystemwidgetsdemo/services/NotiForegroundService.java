/*
 * Shows a short-lived, high-importance notification as a foreground service. Each start reads
 * NOTI_TITLE and NOTI_MSG from the intent, builds the notification with buildNotification, enters
 * the foreground with id 200 and stops the service 5 seconds later. If either extra is missing, an
 * error notification is shown and stopSelf is called at once.
 */
package de.taldavo.asciisystemwidgetsdemo.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import de.taldavo.asciisystemwidgetsdemo.R;

import notification.CompatBuilder;

public class NotiForegroundService extends Service {

    public static final Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Deletes widgetNotificationChannel and creates widget_notification_channel again on every
     * call, so each start runs the channel setup anew.
     */
    public Notification buildNotification(String title, String message) {
        CompatBuilder notificationBuilder = new CompatBuilder(getApplicationContext(), "widget_notification_channel");
        notificationBuilder.setSmallIcon(R.drawable.widget_info)
                .setTitle(title)
                .setContentText(message)
                .setPriority(Notification.PRIORITY_HIGH)
                .setShowWhen(false)
                .setOngoing(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        }

        Notification notification = notificationBuilder.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notiChannel = new NotificationChannel("widget_notification_channel", getString(R.string.noti_channel_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.deleteNotificationChannel("widgetNotificationChannel");
            // The channel keeps high importance but has no sound.
            notiChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notiChannel);
            notificationBuilder.setChannelId("widget_notification_channel");
        }

        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The handler is static, so clearing it here cancels the 5-second stop left by an earlier
        // start; only the latest start's stop stays pending.
        handler.removeCallbacksAndMessages(null);

        String title = intent.getStringExtra("NOTI_TITLE");
        String message = intent.getStringExtra("NOTI_MSG");

        Notification notification;
        if ((title != null) && (message != null)) {
            notification = buildNotification(title, message);
            startForeground(200, notification);
        } else {
            notification = buildNotification("error", ":(");
            startForeground(200, notification);
            stopSelf();
        }

        // 5000 ms keeps the notification up for 5 seconds before the service stops.
        handler.postDelayed(() -> NotiForegroundService.this.stopSelf(), 5000);

        return START_NOT_STICKY;
    }

}
