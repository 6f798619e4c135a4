package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a service that runs in the foreground: from Android 8 through startForegroundService,
 * before that as a plain started service.
 */
public final class ForegroundServiceStarter {

    public static void start(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
