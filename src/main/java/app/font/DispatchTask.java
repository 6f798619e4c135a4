/*
 * A Runnable whose run() picks one of several small jobs by kind and reads its three untyped
 * fields according to that kind. Kind 0 hands a Typeface to a holder's listener, and kind 1
 * delivers payload to a FontResultCallback. Kind 2 calls a Callable on the current thread, then
 * posts a kind-1 task with the result to the Handler in owner, so the result reaches its consumer
 * on that handler's thread. Kind 4 is the periodic widget refresh: it reloads preferences,
 * schedules the next alarm, gathers memory, storage and battery figures while the screen is on,
 * updates the widgets and finishes the broadcast's PendingResult. Any other kind sends payload as
 * a broadcast through the Context in target.
 */
package app.font;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.j_2;

import typeface.TypefaceHolder;

import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.services.KeepAliveForegroundService;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.BatteryWidget;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.MemWidget;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.SdWidget;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.TimeWidget;

import callback.ResultListener;
import layout.ViewRef;
import pending.PendingMode;
import notice.WidgetUtils;
import storage.StorageDirs;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.concurrent.Callable;

// Runnable for several small tasks; the task is chosen by kind.
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0 to 4 falls through to the default
     * broadcast branch.
     */
    public final int kind;
    /**
     * owner, target and payload are typed only by kind. For kind 2 they are a Handler, a Callable
     * and a ResultListener. For kind 4 they are the MultiCalcReceiver, a Context and a
     * BroadcastReceiver.PendingResult.
     */
    public final Object owner;
    public final Object target;
    public final Object payload;

    /**
     * The argument order differs from the field order, with kind passed last.
     */
    public DispatchTask(Object owner, Object target, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // If the holder has no listener, the typeface is dropped without any effect.
                TypefaceHolder holder = (TypefaceHolder) this.target;
                Typeface tf = (Typeface) this.payload;
                WidgetUtils w = (WidgetUtils) holder.listener;
                if (w != null) w.applyTypeface(tf);
                return;
            }
            case 1:
                ((FontResultCallback) this.target).onResult(this.payload);
                return;
            case 2: {
                Object obj = null;
                // An exception from call() is swallowed and obj stays null, so the consumer is
                // still called, with null. FontResultCallback kind 0 turns that null into a -3
                // result.
                try {
                    obj = ((Callable) this.target).call();
                } catch (Exception e) {
                }
                final ResultListener consumer;
                // The kind-1 task posted below casts its target to FontResultCallback, so the
                // listener given to a kind-2 task has to be one.
                consumer = (ResultListener) this.payload;
                Handler handler = (Handler) this.owner;
                // The new task's owner is this task, which kind 1 never reads.
                handler.post(new DispatchTask(this, consumer, obj, 1));
                return;
            }
            case 3: {
                View view = (View) this.payload;
                if (view != null) {
                    // only checks that the view reference is set
                    ((ViewRef) this.owner).getClass();
                }
                return;
            }
            case 4: {
                MultiCalcReceiver receiver = (MultiCalcReceiver) this.owner;
                Context context = (Context) this.target;

                // Preferences are kept on the receiver because every later read in this branch
                // goes through receiver.prefs.
                receiver.prefs = PreferenceManager.getDefaultSharedPreferences(context);
                MultiCalcReceiver.barFilledChar = receiver.prefs.getString("asciiUsed", "#");
                MultiCalcReceiver.barEmptyChar = receiver.prefs.getString("asciiFree", ".");
                // multiChanged and multiForced are cleared here, before the checks at the end of
                // this branch read them. In this run, the refreshWidgets call therefore depends
                // only on multiWidgetActive and the screen being on.
                MultiCalcReceiver.multiChanged = false;
                MultiCalcReceiver.showSeconds = receiver.prefs.getBoolean("showSecondsTime", false);
                MultiCalcReceiver.multiForced = false;
                MultiCalcReceiver.multiWidgetActive = receiver.prefs.getBoolean("multiWidgetActive", false);
                MultiCalcReceiver.timeWidgetActive = receiver.prefs.getBoolean("timeWidgetActive", false);
                MultiCalcReceiver.memoryWidgetActive = receiver.prefs.getBoolean("memoryWidgetActive", false);
                MultiCalcReceiver.sdWidgetActive = receiver.prefs.getBoolean("sdWidgetActive", false);
                MultiCalcReceiver.batteryWidgetActive = receiver.prefs.getBoolean("batteryWidgetActive", false);
                MultiCalcReceiver.netWidgetActive = receiver.prefs.getBoolean("netWidgetActive", false);

                // Alle pending Callbacks entfernen
                MultiCalcReceiver.mainHandler.removeCallbacksAndMessages(null);

                // Wenn kein Widget aktiv, Service stoppen
                if (!MultiCalcReceiver.multiWidgetActive &&
                        !MultiCalcReceiver.timeWidgetActive &&
                        !MultiCalcReceiver.memoryWidgetActive &&
                        !MultiCalcReceiver.sdWidgetActive &&
                        !MultiCalcReceiver.batteryWidgetActive &&
                        !MultiCalcReceiver.netWidgetActive) {
                    // Service stoppen
                    context.stopService(new Intent(context, KeepAliveForegroundService.class));
                }

                // The interval is fixed at 60 just before the rounding below, so in this run the
                // 10- and 30-second branches are not taken and the next alarm always falls on the
                // next full minute.
                receiver.updateInterval = 60;
                receiver.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // Using a fixed request code with FLAG_UPDATE_CURRENT yields the same
                // PendingIntent on every run. AlarmManager.set with an equal PendingIntent
                // replaces the earlier alarm instead of adding another.
                int multiId = 99;  // Verwende feste ID (nicht Widget-abhängig)
                Intent multiIntent = new Intent(context, MultiCalcReceiver.class);
                PendingMode pendingOptions = PendingMode.BROADCAST;
                int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;

                final PendingIntent multiPending = WidgetUtils.createPendingIntent(
                        context, multiId, multiIntent, pendingFlags, pendingOptions
                );

                long time = System.currentTimeMillis();
                // barWidth is read before the rounding but is only used for the storage bars built
                // further down.
                MultiCalcReceiver.barWidth = receiver.prefs.getInt("percentBarLength", 20);

                receiver.calendar = Calendar.getInstance();
                receiver.calendar.setTimeInMillis(time);
                int minute = receiver.calendar.get(Calendar.MINUTE);
                int second = receiver.calendar.get(Calendar.SECOND);

                // This rounds up to the next 10-second mark: 12:34:27 becomes 12:34:30, and
                // 12:34:55 becomes 12:35:00 through the minute++ branch.
                if (receiver.updateInterval == 10) {
                    if (second < 10) {
                        second = 10;
                    } else if (second >= 10 && second < 20) {
                        second = 20;
                    } else if (second >= 20 && second < 30) {
                        second = 30;
                    } else if (second >= 30 && second < 40) {
                        second = 40;
                    } else if (second >= 40 && second < 50) {
                        second = 50;
                    } else if (second >= 50) {
                        minute++;
                        second = 0;
                    }
                } else if (receiver.updateInterval == 30) {
                    if (second >= 30) {
                        minute++;
                        second = 0;
                    } else {
                        second = 30;
                    }
                } else {    // every full minute
                    // For example, 12:34:27.500 becomes 12:35:00.000. At minute 59 the value 60 is
                    // passed to the calendar, and the default lenient Calendar rolls it into the
                    // next hour.
                    minute++;
                    second = 0;
                }
                receiver.calendar.set(Calendar.MINUTE, minute);
                receiver.calendar.set(Calendar.SECOND, second);
                // Zeroing milliseconds makes the alarm land exactly on the boundary instead of
                // carrying over the current sub-second offset.
                receiver.calendar.set(Calendar.MILLISECOND, 0);
                long rtime = receiver.calendar.getTimeInMillis();

                // An RTC alarm does not wake the device and is delivered at the next wake-up.
                // Because it is set before the screen check, the update cycle continues even while
                // the screen is off.
                receiver.alarmManager.set(AlarmManager.RTC, rtime, multiPending);

                boolean sdAvailable;
                // All figure gathering and per-widget updates below are skipped while the screen
                // is off. The handler post further down is still considered.
                if (MultiCalcReceiver.isScreenOn(receiver, context)) {

                    if (MultiCalcReceiver.multiWidgetActive || MultiCalcReceiver.memoryWidgetActive) {
                        RandomAccessFile reader = null;
                        // The defaults of 100 are kept when a line is missing or the file cannot
                        // be read, which gives 0 percent used.
                        long memTotal = 100;
                        long memFree = 100;
                        long memCached = 100;
                        String line;

                        try {
                            reader = new RandomAccessFile("/proc/meminfo", "r");
                            line = reader.readLine();
                            while (line != null) {
                                if (line.toLowerCase().contains("memtotal")) {
                                    // The substring drops the last three characters (" kB") and
                                    // keeps the ten before them, then trims. For example,
                                    // "MemTotal:        3867640 kB" yields 3867640. A line shorter
                                    // than 13 characters throws, and the exception is caught
                                    // below.
                                    memTotal = Integer.parseInt(line.substring(line.length() - 13, line.length() - 3).trim());
                                } else if (line.toLowerCase().contains("memfree")) {
                                    memFree = Integer.parseInt(line.substring(line.length() - 13, line.length() - 3).trim());
                                } else if (line.toLowerCase().contains("buffers:")) {
                                    // Buffers are added into memFree, so memFree already holds
                                    // free plus buffers when the Cached line is reached.
                                    memFree = memFree + Integer.parseInt(line.substring(line.length() - 13, line.length() - 3).trim());
                                } else if (line.toLowerCase().contains("cached:") && !line.toLowerCase().contains("swap")) {
                                    // memCached ends up as free + buffers + cached. This relies on
                                    // the MemTotal, MemFree and Buffers lines coming before the
                                    // first Cached line; the break ends the loop there, and lines
                                    // after it are ignored.
                                    memCached = memFree + Integer.parseInt(line.substring(line.length() - 13, line.length() - 3).trim());
                                    // Example: memTotal 4,000,000 kB and memCached 1,000,000 kB
                                    // give used = 100 × 3,000,000 / 4,000,000 = 75, and freemem =
                                    // 25.
                                    float used = 100.0f * ((memTotal - memCached) / (float) memTotal);
                                    float freemem = 100.0f * (memCached / (float) memTotal);
                                    used = Math.round(used);
                                    freemem = Math.round(freemem);
                                    MultiCalcReceiver.memBarMulti = MultiCalcReceiver.buildUsageBar((int) used, receiver.prefs.getInt("percentBarLengthMulti", 20));
                                    MultiCalcReceiver.memBar = MultiCalcReceiver.buildUsageBar((int) used, receiver.prefs.getInt("percentBarLengthMemory", 20));
                                    // The meminfo values are in kilobytes, so they are multiplied
                                    // by 1024 to give bytes to formatBytes.
                                    MultiCalcReceiver.memTotal = WidgetUtils.formatBytes(context, memTotal * 1024);
                                    MultiCalcReceiver.memUsed = WidgetUtils.formatBytes(context, (memTotal - memCached) * 1024);
                                    WidgetUtils.formatBytes(context, memCached * 1024);
                                    break;
                                }
                                line = reader.readLine();
                            }
                            reader.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The provider is instantiated directly and onUpdate is called with all its
                    // widget ids, after the memory figures above have been stored in
                    // MultiCalcReceiver's static fields.
                    if (MultiCalcReceiver.memoryWidgetActive) {
                        ComponentName memWidget = new ComponentName(context, MemWidget.class);
                        int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(memWidget);
                        MemWidget newWidget = new MemWidget();
                        newWidget.onUpdate(context, AppWidgetManager.getInstance(context), allWidgetIds);
                    }

                    if (MultiCalcReceiver.multiWidgetActive || MultiCalcReceiver.sdWidgetActive) {
                        // The storage dirs are refreshed on every run. Index 1, when present,
                        // serves as the fallback secondary storage below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            MultiCalcReceiver.storageDirs = StorageDirs.externalFilesDirs(context, null);
                        } else {
                            MultiCalcReceiver.storageDirs = new File[]{context.getExternalFilesDir(null)};
                        }
                        try {
                            /* Internal storage. */
                            long Free_intsd = new File(context.getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
                            long Total_intsd = new File(context.getFilesDir().getAbsoluteFile().toString()).getTotalSpace();
                            long Used_intsd = Total_intsd - Free_intsd;
                            // Free and used percentages are rounded separately. Example: total 64
                            // GB and free 16 GB give used_percentage 75 and percentage 25.
                            float percentage = Free_intsd / (float) Total_intsd * 100;
                            int used_percentage = Math.round((Used_intsd / (float) Total_intsd * 100));
                            percentage = Math.round(percentage);
                            MultiCalcReceiver.buildUsageBar((int) percentage, MultiCalcReceiver.barWidth);
                            MultiCalcReceiver.intSdBarMulti = MultiCalcReceiver.buildUsageBar(used_percentage, receiver.prefs.getInt("percentBarLengthMulti", 20));
                            MultiCalcReceiver.intSdBar = MultiCalcReceiver.buildUsageBar(used_percentage, receiver.prefs.getInt("percentBarLengthSd", 20));
                            MultiCalcReceiver.intSdTotal = WidgetUtils.formatBytes(context, Total_intsd);
                            WidgetUtils.formatBytes(context, Free_intsd);
                            MultiCalcReceiver.intSdUsed = WidgetUtils.formatBytes(context, Used_intsd);
                            /* External storage. */
                            long Free_externalsd = 0;
                            long Total_externalsd = 0;
                            // External storage counts as available when the primary external
                            // storage is mounted and removable. Otherwise the code falls back to
                            // storageDirs[1] if there is one.
                            sdAvailable = false;
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                if (Environment.isExternalStorageRemovable()) {
                                    Free_externalsd = new File(context.getExternalFilesDir(null).toString()).getFreeSpace();
                                    Total_externalsd = new File(context.getExternalFilesDir(null).toString()).getTotalSpace();
                                    sdAvailable = true;
                                }
                            }
                            if (!sdAvailable && MultiCalcReceiver.storageDirs.length > 1) {
                                Free_externalsd = new File(MultiCalcReceiver.storageDirs[1].toString()).getFreeSpace();
                                Total_externalsd = new File(MultiCalcReceiver.storageDirs[1].toString()).getTotalSpace();
                                sdAvailable = true;
                            }
                            MultiCalcReceiver.extSdAvailable = sdAvailable;
                            // With no external storage, both totals stay 0, 0/0f is NaN and
                            // Math.round turns NaN into 0. The ext bars are then built for 0
                            // percent and extSdAvailable is false.
                            long Used_externalsd = Total_externalsd - Free_externalsd;
                            percentage = Free_externalsd / (float) Total_externalsd * 100;
                            used_percentage = Math.round((Used_externalsd / (float) Total_externalsd * 100));
                            percentage = Math.round(percentage);
                            MultiCalcReceiver.buildUsageBar((int) percentage, MultiCalcReceiver.barWidth);
                            MultiCalcReceiver.buildUsageBar(used_percentage, receiver.prefs.getInt("percentBarLengthMulti", 20));
                            MultiCalcReceiver.extSdBar = MultiCalcReceiver.buildUsageBar(used_percentage, receiver.prefs.getInt("percentBarLengthSd", 20));
                            MultiCalcReceiver.extSdTotal = WidgetUtils.formatBytes(context, Total_externalsd);
                            WidgetUtils.formatBytes(context, Free_externalsd);
                            MultiCalcReceiver.extSdUsed = WidgetUtils.formatBytes(context, Used_externalsd);
                        } catch (Exception e) {
                            Log.getStackTraceString(e);
                        }
                    }

                    // This update runs after the internal and external storage fields above have
                    // been written.
                    if (MultiCalcReceiver.sdWidgetActive) {
                        ComponentName sdWidget = new ComponentName(context, SdWidget.class);
                        int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(sdWidget);
                        SdWidget newWidget = new SdWidget();
                        newWidget.onUpdate(context, AppWidgetManager.getInstance(context), allWidgetIds);
                    }

                    if ((MultiCalcReceiver.multiWidgetActive || MultiCalcReceiver.batteryWidgetActive)) {
                        MultiCalcReceiver.batteryPlugged = false;
                        try {
                            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                            // Registering with a null receiver only returns the current sticky
                            // ACTION_BATTERY_CHANGED intent; nothing stays registered.
                            Intent batteryStatus = context.getApplicationContext().registerReceiver(null, filter);
                            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                            // Any value other than 0 counts as plugged, including every charger
                            // type and the -1 returned when the extra is missing.
                            MultiCalcReceiver.batteryPlugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) != 0;

                            // Example: level 45 and scale 100 give 45.0. The int cast truncates,
                            // so 45.9 would become 45.
                            float percentage = 100 * level / (float) scale;
                            MultiCalcReceiver.batteryPercent = (int) percentage;
                            MultiCalcReceiver.batteryBarMulti = MultiCalcReceiver.buildUsageBar((int) percentage, receiver.prefs.getInt("percentBarLengthMulti", 20));
                            MultiCalcReceiver.batteryBar = MultiCalcReceiver.buildUsageBar((int) percentage, receiver.prefs.getInt("percentBarLengthBattery", 20));

                            int status_temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                            // The extra is in tenths of a degree, so 312 becomes 31.2. A missing
                            // or non-positive reading stores -99.0 instead.
                            if (status_temp > 0) {
                                MultiCalcReceiver.batteryTemp = (float) status_temp / 10;
                            } else {
                                MultiCalcReceiver.batteryTemp = -99.0f;
                            }
                        } catch (Exception e) {
                            Log.getStackTraceString(e);
                        }
                    }

                    if (MultiCalcReceiver.batteryWidgetActive) {
                        ComponentName batWidget = new ComponentName(context, BatteryWidget.class);
                        int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(batWidget);
                        BatteryWidget newWidget = new BatteryWidget();
                        newWidget.onUpdate(context, AppWidgetManager.getInstance(context), allWidgetIds);
                    }

                    // On this path the multi widget is refreshed directly. The changed, forced and
                    // seconds cases are left to the runnable posted below.
                    if ((MultiCalcReceiver.multiWidgetActive && !MultiCalcReceiver.multiChanged) && !MultiCalcReceiver.multiForced) {
                        MultiCalcReceiver.refreshWidgets(context);
                    }
                    // The time widget is updated here once per alarm only when seconds are hidden.
                    // With seconds shown, the posted runnable handles it instead.
                    if (MultiCalcReceiver.timeWidgetActive && !MultiCalcReceiver.showSeconds) {
                        ComponentName timeWidget = new ComponentName(context, TimeWidget.class);
                        int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(timeWidget);
                        TimeWidget newWidget = new TimeWidget();
                        newWidget.onUpdate(context, AppWidgetManager.getInstance(context), allWidgetIds);
                    }
                }
                // This check runs whatever the screen state. Since multiChanged and multiForced
                // were cleared above, in this run it holds only for a time widget showing seconds
                // or an active net widget.
                if ((MultiCalcReceiver.multiWidgetActive && MultiCalcReceiver.multiChanged) || (MultiCalcReceiver.timeWidgetActive && MultiCalcReceiver.showSeconds) || (MultiCalcReceiver.multiWidgetActive && MultiCalcReceiver.multiForced) || MultiCalcReceiver.netWidgetActive) {
                    Handler handler = MultiCalcReceiver.mainHandler;
                    // The post follows the removeCallbacksAndMessages call above, so callbacks
                    // queued on mainHandler before this run are gone by the time this runnable is
                    // queued.
                    Runnable runnable = new j_2(receiver, 5, context);
                    handler.post(runnable);
                }
                ((BroadcastReceiver.PendingResult) this.payload).finish();
                return;
            }
            // This branch is the default for every kind outside 0 to 4; target must be a Context
            // and payload an Intent.
            default:
                ((Context) this.target).sendBroadcast((Intent) this.payload);
                return;
        }
    }
}
