package androidx.appcompat.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.services.KeepAliveForegroundService;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.NetStatWidget;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.TimeWidget;

import java.util.Locale;

/**
 * Self-reposting task, chosen by kind. Kind 5 is the fast loop of the refresh cycle: once a second
 * it redraws the time widget with seconds and computes the net speed. Kind 6 is the periodic
 * refresh of the keep-alive service.
 */
public final class j_2 implements Runnable {
    /**
     * The fast loop last created. DispatchTask clears only the handler it finds at that moment, so
     * an older loop ends itself here instead of running next to the new one.
     */
    private static volatile j_2 fastLoop;

    public final Object owner;
    public final int kind;
    public final Object arg;

    public j_2(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
        if (kind == 5) fastLoop = this;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                runFastLoop((MultiCalcReceiver) this.owner, (Context) this.arg);
                return;
            default:
                runKeepAlive((KeepAliveForegroundService) this.owner, (SharedPreferences) this.arg);
        }
    }

    /**
     * Runs while the screen is on and one of the conditions of DispatchTask holds: multi widget
     * changed or forced, time widget with seconds, or the net widget.
     */
    private void runFastLoop(MultiCalcReceiver receiver, Context context) {
        if (fastLoop != this || !MultiCalcReceiver.isScreenOn(receiver, context)) return;
        boolean multiFast = MultiCalcReceiver.multiWidgetActive && (MultiCalcReceiver.multiChanged || MultiCalcReceiver.multiForced);
        boolean timeFast = MultiCalcReceiver.timeWidgetActive && MultiCalcReceiver.showSeconds;
        if (!multiFast && !timeFast && !MultiCalcReceiver.netWidgetActive) return;

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (timeFast) {
            new TimeWidget().onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, TimeWidget.class)));
        }

        updateNetSpeed(context);
        if (MultiCalcReceiver.netWidgetActive) {
            new NetStatWidget().onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, NetStatWidget.class)));
        }
        if (multiFast) {
            MultiCalcReceiver.refreshWidgets(context);
        }

        MultiCalcReceiver.mainHandler.postDelayed(this, 1000);
    }

    /**
     * Net speed since the previous tick from the total traffic counters. The first tick only
     * records the counters. Speeds are in bytes or bits per second ("netUnitBytes"), scaled by
     * 1000 or 1024 ("conversion1000").
     */
    private static void updateNetSpeed(Context context) {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            MultiCalcReceiver.netSpeedSupported = false;
            MultiCalcReceiver.netSpeedText = " NET: " + context.getText(R.string.unsupportedGeneral) + " ";
            return;
        }
        MultiCalcReceiver.netSpeedSupported = true;

        long now = SystemClock.elapsedRealtime();
        long elapsed = now - MultiCalcReceiver.lastNetTime;
        if (MultiCalcReceiver.lastNetTime > 0 && elapsed > 0 && rx >= MultiCalcReceiver.lastNetRx && tx >= MultiCalcReceiver.lastNetTx) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean bytes = prefs.getBoolean("netUnitBytes", true);
            int base = prefs.getBoolean("conversion1000", true) ? 1000 : 1024;
            MultiCalcReceiver.netRxText = formatSpeed((rx - MultiCalcReceiver.lastNetRx) * 1000.0 / elapsed, bytes, base);
            MultiCalcReceiver.netTxText = formatSpeed((tx - MultiCalcReceiver.lastNetTx) * 1000.0 / elapsed, bytes, base);
            MultiCalcReceiver.netSpeedText = " RX: " + MultiCalcReceiver.netRxText + "  TX: " + MultiCalcReceiver.netTxText + " ";
        }
        MultiCalcReceiver.lastNetRx = rx;
        MultiCalcReceiver.lastNetTx = tx;
        MultiCalcReceiver.lastNetTime = now;
    }

    /**
     * For example 1536 bytes per second give "1.5 kB/s" with base 1000 and "1.5 KiB/s" with base
     * 1024; as bits, 12288 bit/s give "12.3 kbit/s".
     */
    private static String formatSpeed(double bytesPerSecond, boolean bytes, int base) {
        double value = bytes ? bytesPerSecond : bytesPerSecond * 8;
        String[] prefixes = (base == 1000) ? new String[]{"", "k", "M", "G"} : new String[]{"", "Ki", "Mi", "Gi"};
        int i = 0;
        while (value >= base && i < prefixes.length - 1) {
            value /= base;
            i++;
        }
        String unit = prefixes[i] + (bytes ? "B/s" : "bit/s");
        return (i == 0) ? Math.round(value) + " " + unit : String.format(Locale.getDefault(), "%.1f %s", value, unit);
    }

    /**
     * Sends the refresh broadcast while the service runs, except while a settings screen holds the
     * refresh (bootPending cleared by cancelMultiCalcAlarm), and repeats after "updateInterval"
     * seconds.
     */
    private void runKeepAlive(KeepAliveForegroundService service, SharedPreferences prefs) {
        if (!service.isRunning) return;
        if (MultiCalcReceiver.bootPending) {
            service.sendBroadcast(new Intent(service, MultiCalcReceiver.class));
        }
        KeepAliveForegroundService.handler.postDelayed(this, prefs.getInt("updateInterval", 60) * 1000L);
    }
}
