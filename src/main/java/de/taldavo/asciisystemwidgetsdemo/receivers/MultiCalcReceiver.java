/*
 * Handles broadcasts that either ask for a usage summary or start a background refresh of the
 * widget data. Memory and storage summaries are built from values already held in static fields.
 * On Android 8 and later they are shown as a notification through NotiForegroundService, and on
 * earlier versions as a toast. Any other broadcast is handed, together with a goAsync result, to a
 * DispatchTask on a new thread. The static fields hold the last computed texts, bars, counters and
 * flags, so they outlive any one receiver instance and are readable from outside the class.
 */
package de.taldavo.asciisystemwidgetsdemo.receivers;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import compat.ForegroundServiceStarter;

import app.font.DispatchTask;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.services.NotiForegroundService;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.MultiWidget;

import java.io.File;
import java.util.Calendar;

import notice.WidgetUtils;

public class MultiCalcReceiver extends BroadcastReceiver {
    public static String extSdTotal;
    public static String extSdUsed;
    public static String netSpeedText;
    public static int batteryPercent;
    public static String memBar;
    public static String memBarMulti;
    public static int barWidth;
    public static boolean batteryPlugged;
    public static Float batteryTemp;

    // Characters used to draw the usage bars
    public static String barFilledChar = "#";
    public static String barEmptyChar = ".";

    public static boolean memDirty;
    public static boolean cpuDirty;
    public static boolean intSdDirty;
    public static boolean extSdDirty;
    public static boolean netDirty;
    public static boolean dateDirty;
    public static boolean uptimeDirty;
    public static boolean batteryDirty;
    public static boolean tempDirty;
    public static long lastUpdateTime = -1L;
    public static File[] storageDirs;
    public static boolean extSdAvailable;
    public static boolean netSpeedSupported = true;
    public static Handler mainHandler;
    /**
     * Starts true, and RebootAndUpdateReceiver sets it true again after a boot or a package
     * replacement.
     */
    public static boolean bootPending = true;
    public static String intSdBarMulti;
    public static String intSdBar;
    public static String extSdBar;
    public static long lastNetRx;
    public static long lastNetTx;
    public static long lastNetTime;
    /**
     * The previous CPU idle and total counters and the time they were sampled, held across
     * broadcasts.
     */
    public static long prevCpuIdle;
    public static long prevCpuTotal;
    public static long prevSampleTime;
    public static String memTotal;
    public static String memUsed;
    public static String batteryBar;
    public static String batteryBarMulti;
    public static String intSdTotal;
    public static String intSdUsed;
    public static String netRxText;
    public static String netTxText;
    public static boolean multiChanged;
    public static boolean multiForced;
    public static boolean showSeconds;
    public static boolean multiWidgetActive;
    public static boolean timeWidgetActive;
    public static boolean memoryWidgetActive;
    public static boolean sdWidgetActive;
    public static boolean batteryWidgetActive;
    public static boolean netWidgetActive;

    public SharedPreferences prefs;
    public AlarmManager alarmManager;
    public Calendar calendar;
    public int tickCounter;
    public int updateInterval;
    /**
     * Drives every choice in this receiver between a notification (Android 8 and later) and a
     * toast.
     */
    public final boolean isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * Uses isInteractive on API 20 and later and the older isScreenOn below that. Any exception
     * while querying reports the screen as off.
     */
    public static boolean isScreenOn(MultiCalcReceiver mcr, Context context) {

        // Helper method to check if screen is on
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        try {
            boolean on = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && powerManager.isInteractive()) {
                on = true;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH && powerManager.isScreenOn()) {
                on = true;
            }

            if (on) return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Calls onUpdate directly on a new MultiWidget with the ids of every placed MultiWidget,
     * redrawing all of them in one call. If none are placed, the id array is empty.
     */
    public static void refreshWidgets(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final ComponentName componentName = new ComponentName(context, MultiWidget.class);
        final int[] allWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        final MultiWidget multiWidget = new MultiWidget();

        multiWidget.onUpdate(context, appWidgetManager, allWidgetIds);
    }

    /**
     * On Android 8 and later, any running NotiForegroundService is stopped and then started again
     * with the new title and message extras. Below Android 8 nothing is started, which is why
     * callers show a toast there instead.
     */
    public static void showNotification(Context context, String title, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.stopService(new Intent(context, NotiForegroundService.class));
        }
        Intent serviceIntent = new Intent(context, NotiForegroundService.class);
        serviceIntent.putExtra("NOTI_TITLE", title);
        serviceIntent.putExtra("NOTI_MSG", message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundServiceStarter.start(context, serviceIntent);
        }
    }

    /**
     * Each filled cell stands for 100 / width percent (integer division), and the number of filled
     * cells is percent / (100 / width). For example, width 10 and percent 45 give a cell size of
     * 10 and 4 filled cells, producing '####......' followed by '  45%'.
     */
    public static String buildUsageBar(int percent, int width) {
        StringBuilder usage = new StringBuilder();
        if (width > 0) {
            for (int i = 1; i <= width; i++) usage.append((i <= percent / (100 / width)) ? barFilledChar : barEmptyChar);
        }

        // Padding keeps the suffix a fixed width. It is five characters after a bar (' 100%', '
        // 45%', '   5%') and four when width is 0 and there is no bar ('100%', ' 45%', '  5%').
        String suffix;
        if (width > 0) {
            suffix = ((percent < 10) ? "   " : ((percent < 100) ? "  " : " ")) + percent + "%";
        } else {
            suffix = ((percent < 10) ? "  " : ((percent < 100) ? " " : "")) + percent + "%";
        }
        usage.append(suffix);

        return usage.toString();
    }

    /**
     * title and msg start as the internal and external storage notification titles, and whichever
     * case applies rewrites them. When neither storage has values, text stays empty and the two
     * title strings are shown unchanged.
     */
    public final void showStorageToast(Context context) {
        String text = "";
        String title = "";

        boolean internalAvailable = (intSdUsed != null && intSdTotal != null);
        boolean externalAvailable = (extSdAvailable && extSdUsed != null && extSdTotal != null);

        boolean totalAvailable = (internalAvailable && externalAvailable);

        title = context.getString(R.string.i_sd_noti_title);

        String msg = context.getString(R.string.e_sd_noti_title);
        // When both storages are known, the title carries the internal figures and msg the
        // external ones, while the toast text lists both.
        if (totalAvailable) {
            text = "internal SD:\n" + intSdUsed + " / " + intSdTotal;
            text += "\n\n" + "external SD:\n" + extSdUsed + " / " + extSdTotal;
            title += " " + intSdUsed + " / " + intSdTotal;
            msg += " " + extSdUsed + " / " + extSdTotal;
        } else if (internalAvailable) {
            text = "internal SD:\n" + intSdUsed + " / " + intSdTotal;
            msg = intSdUsed + " / " + intSdTotal;
        } else if (externalAvailable) {
            text = "external SD:\n" + extSdUsed + " / " + extSdTotal;
            title = context.getString(R.string.e_sd_noti_title);
            msg = extSdUsed + " / " + extSdTotal;
        }

        if (isOreoOrLater) {
            showNotification(context, title, msg);
        } else {
            WidgetUtils.makeToast(Toast.LENGTH_LONG, context, text).show();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Created anew on each broadcast and bound to the main looper, so work posted to it runs
        // on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());

        Bundle extras = intent.getExtras();

        if (extras != null) {
            // A memory request is shown only when both figures are known, and it returns without
            // starting a refresh.
            if (extras.containsKey("memToast")) {
                if (memUsed != null && memTotal != null) {
                    if (isOreoOrLater) {
                        showNotification(context, context.getString(R.string.mem_noti_title), memUsed + " / " + memTotal);
                    } else {
                        WidgetUtils.makeToast(Toast.LENGTH_LONG, context, "MEM: " + memUsed + " / " + memTotal).show();
                    }
                }
                return;
            }

            // All three storage keys lead to the same summary. Unlike the memory and net-speed
            // cases there is no return here, so execution continues to the background refresh
            // below.
            if (extras.containsKey("intSdToast") || extras.containsKey("extSdToast") || extras.containsKey("allSdToast")) {
                showStorageToast(context);
            } else if (extras.containsKey("netSpeedUnsupported")) {
                // The message appears only while netSpeedSupported is false. Either way, no
                // refresh follows.
                if (!netSpeedSupported) {
                    Toast toast = WidgetUtils.makeToast(Toast.LENGTH_LONG, context, context.getText(R.string.unsupportedMsg).toString());
                    toast.show();
                }
                return;
            }
        }

        // goAsync keeps the broadcast active after onReceive returns, until finish is called on
        // the returned result. That result is passed to the task along with code 4.
        final PendingResult pendingResult = goAsync();

        new Thread(new DispatchTask(this, context, pendingResult, 4)).start();
    }
}
