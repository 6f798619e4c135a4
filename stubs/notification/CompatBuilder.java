// Stand-in for AndroidX Core's NotificationCompat.Builder: only the members this app calls.
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Notification builder over the framework's Notification.Builder. The channel id is given up front
 * and applied from Android 8, so the built notification carries it.
 */
public class CompatBuilder {
    private final Notification.Builder builder;

    @SuppressWarnings("deprecation")
    public CompatBuilder(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    public CompatBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public CompatBuilder setTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public CompatBuilder setContentText(String text) {
        builder.setContentText(text);
        return this;
    }

    public CompatBuilder setStyle(BigTextStyle style) {
        builder.setStyle(style.style);
        return this;
    }

    @SuppressWarnings("deprecation")
    public CompatBuilder setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public CompatBuilder setShowWhen(boolean show) {
        builder.setShowWhen(show);
        return this;
    }

    public CompatBuilder setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public CompatBuilder setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /**
     * From Android 12; earlier releases have no deferral to switch off.
     */
    public CompatBuilder setForegroundServiceBehavior(int behavior) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setForegroundServiceBehavior(behavior);
        }
        return this;
    }

    /**
     * From Android 8; affects notifications built afterwards.
     */
    public CompatBuilder setChannelId(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return this;
    }

    public Notification build() {
        return builder.build();
    }
}
