package compat;

import android.app.Notification;

/**
 * Foreground notification settings for API 31 (S) and later.
 */
public final class ForegroundCompat {

    /**
     * Shows the service's notification at once instead of after the system's deferral.
     */
    public static void setForegroundBehavior(Notification.Builder builder) {
        builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
    }
}
