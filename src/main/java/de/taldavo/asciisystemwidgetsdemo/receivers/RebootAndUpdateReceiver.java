/*
 * Reacts to device boot and to replacement of the app's own package. It marks a boot as pending
 * for MultiCalcReceiver and, two seconds later, runs a DispatchTask on the main thread with an
 * intent aimed at MultiCalcReceiver. On Android 8 and later it also starts or stops
 * KeepAliveForegroundService according to the KEEP_ALIVE preference.
 */
package de.taldavo.asciisystemwidgetsdemo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import compat.ForegroundServiceStarter;

import app.font.DispatchTask;

import de.taldavo.asciisystemwidgetsdemo.services.KeepAliveForegroundService;

import notice.WidgetUtils;

public class RebootAndUpdateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = "";

        // If reading the action throws, action stays the empty string, which skips all the work
        // below.
        try {
            action = intent.getAction();
        } catch (Exception exc) {
        }

        if (!action.isEmpty()) {
            if (action.equals("android.intent.action.BOOT_COMPLETED") || action.equals("android.intent.action.MY_PACKAGE_REPLACED")) {

                if (action.equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                    // The flag is reset to false only after an app update; a plain boot leaves it
                    // as it is.
                    WidgetUtils.putBooleanPref(context, "UPDATE_DIALOG_HAS_BEEN_SHOWN", Boolean.FALSE);
                }

                MultiCalcReceiver.bootPending = true;

                final Intent multicalc = new Intent(context, MultiCalcReceiver.class);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new DispatchTask(this, context, multicalc, 5), 2 * 1000); // delay for 2 seconds

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // KEEP_ALIVE defaults to false, so with no stored value the service is
                    // stopped.
                    final boolean alive = prefs.getBoolean("KEEP_ALIVE", false);
                    if (alive) { ForegroundServiceStarter.start(context, new Intent(context, KeepAliveForegroundService.class)); }
                    else { context.stopService(new Intent(context, KeepAliveForegroundService.class)); }
                }
            }
        }
    }
}
