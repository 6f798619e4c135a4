/*
 * Runs MultiCalcReceiver's refresh under Robolectric and checks what it leaves behind: static bar
 * and temperature fields, redrawn widget views, the re-armed minute alarm, and whether keep-alive
 * is stopped. Shared state lives in MultiCalcReceiver's static fields and in the default
 * preferences; reset and prefs rebuild both for each case. The refresh is sent as an ordered
 * broadcast and counts as done only when the final receiver runs. The last test follows the
 * one-second ticks for the seconds clock and the network speed until no tick is queued.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.os.*;
import android.preference.PreferenceManager;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.services.KeepAliveForegroundService;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.*;

import notice.WidgetUtils;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Refresh cycle (MultiCalcReceiver, DispatchTask kind 4) and the fast loop (j_2 kind 5). */
@RunWith(RobolectricTestRunner.class)
public class RefreshCycleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * Records the alarms that are set, so a test can read the next one's type, trigger time and
     * PendingIntent.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void reset() {
        // Static fields keep their values between tests in the same run. They are nulled here so
        // the null checks below see only this test's refresh.
        MultiCalcReceiver.batteryBarMulti = MultiCalcReceiver.batteryBar = MultiCalcReceiver.memBarMulti = MultiCalcReceiver.netSpeedText = null;
        MultiCalcReceiver.batteryTemp = null;
        MultiCalcReceiver.batteryPlugged = false;
        MultiCalcReceiver.lastNetTime = 0;
    }

    /** Sends the refresh broadcast ordered, so the final receiver runs once the pending result is finished. */
    private void refresh() throws InterruptedException {
        // Set by the final receiver, which runs only after MultiCalcReceiver finishes its pending
        // result.
        AtomicBoolean done = new AtomicBoolean();
        app.sendOrderedBroadcast(new Intent(app, MultiCalcReceiver.class), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                done.set(true);
            }
        }, null, 0, null, null);
        // Polls up to 500 times with a 10 ms sleep each, about 5 s in total. Each round idles the
        // main looper so that work posted back by the refresh can run.
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("pending result finished", done.get());
    }

    private void prefs(String... trueKeys) {
        // clear() runs first, so each call replaces all preferences and any widget flag not named
        // is off. prefs() with no keys leaves no widget active.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit().clear();
        for (String k : trueKeys) e.putBoolean(k, true);
        // Used/free letters are = and -, multi bars are 10 cells long, the battery bar is 5, and
        // speeds are in bits at base 1024.
        e.putString("asciiUsed", "=").putString("asciiFree", "-").putInt("percentBarLengthMulti", 10)
                .putInt("percentBarLengthBattery", 5).putBoolean("netUnitBytes", false).putBoolean("conversion1000", false).commit();
    }

    /** Computes the bars with the stored letters and lengths, redraws the multi widget and arms the alarm next minute. */
    @Test
    public void refreshComputesRedrawsAndRearms() throws Exception {
        prefs("multiWidgetActive");
        // Sticky battery state: level 45 of 100, plugged, temperature 312 in tenths of a degree.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        int id = widgets.createWidget(MultiWidget.class, R.layout.multi_widget);
        // Taken before the refresh, so the alarm must fall strictly after it.
        long now = System.currentTimeMillis();
        refresh();

        // 45 % of 10 cells gives 4 used (4.5 rounded down) and 45 % of 5 cells gives 2. Each bar
        // is followed by two spaces and the percent.
        assertEquals("====------  45%", MultiCalcReceiver.batteryBarMulti);
        assertEquals("==---  45%", MultiCalcReceiver.batteryBar);
        // 312 / 10 = 31.2 degrees.
        assertEquals(31.2f, MultiCalcReceiver.batteryTemp, 0.001f);
        assertTrue(MultiCalcReceiver.memBarMulti.matches("[=-]{10} +\\d+%"));
        assertTrue(MultiCalcReceiver.intSdBarMulti.matches("[=-]{10} +\\d+%"));
        TextView bat = widgets.getViewFor(id).findViewById(R.id.multiBatTv);
        // Plugged ends in + with no trailing space here.
        assertEquals(" BAT: ====------  45%+", bat.getText().toString());
        TextView mem = widgets.getViewFor(id).findViewById(R.id.multiMemTv);
        assertEquals(" MEM: " + MultiCalcReceiver.memBarMulti + " ", mem.getText().toString());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // The trigger is a whole minute in wall-clock time within the next 60 s, i.e. the start of
        // the next minute.
        assertEquals(0, alarm.triggerAtTime % 60000);
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 60000);
        assertEquals(99, shadowOf(alarm.operation).getRequestCode());
        // A multi widget is active, so keep-alive is not stopped.
        assertNull(shadowOf(app).getNextStoppedService());
        // The alarm is gone afterwards, so this cancel matches the PendingIntent that the refresh
        // armed.
        MainActivityTwo.cancelMultiCalcAlarm(app);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** Screen off: the alarm is re-armed but nothing is computed; with no widget active keep-alive stops. */
    @Test
    public void screenOffComputesNothingAndNoWidgetStopsKeepAlive() throws Exception {
        prefs("multiWidgetActive", "batteryWidgetActive");
        // A non-interactive power state is the screen-off case.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        refresh();
        // Still null from reset, so nothing was computed.
        assertNull(MultiCalcReceiver.batteryBarMulti);
        assertNull(MultiCalcReceiver.memBarMulti);
        assertNotNull(alarms.peekNextScheduledAlarm());
        assertNull(shadowOf(app).getNextStoppedService());

        // All flags are cleared, so no widget is active and the refresh stops the keep-alive
        // service.
        prefs();
        refresh();
        assertEquals(KeepAliveForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** The fast loop redraws the seconds clock, shows the net speed in bit/s at base 1024, marks it unsupported, and stops when unneeded. */
    @Test
    public void fastLoopShowsNetSpeedAndStops() throws Exception {
        // Net and time widgets active with seconds on, so the one-second ticks are needed.
        prefs("netWidgetActive", "timeWidgetActive", "showSecondsTime");
        // Baseline counters that the first refresh reads.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(500);
        int id = widgets.createWidget(NetStatWidget.class, R.layout.net_stat_widget);
        TextView time = widgets.getViewFor(widgets.createWidget(TimeWidget.class, R.layout.time_widget)).findViewById(R.id.clockTvTimeMono);
        refresh();
        // 125 more bytes received over one second gives 125 × 8 = 1000 bit/s. Sent bytes stay at
        // 500, so TX is 0.
        ShadowTrafficStats.setTotalRxBytes(1125);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The seconds clock was redrawn on this tick and shows the current time with seconds.
        assertEquals("Time: " + WidgetUtils.formatTime(app, System.currentTimeMillis(), true), time.getText().toString());
        assertEquals(" RX: 1000 bit/s  TX: 0 bit/s ", MultiCalcReceiver.netSpeedText);
        assertEquals(MultiCalcReceiver.netSpeedText, ((TextView) widgets.getViewFor(id).findViewById(R.id.netTv)).getText().toString());

        // -1 is TrafficStats' unsupported value; after the next tick the speed reads n/a and the
        // support flag is false.
        ShadowTrafficStats.setTotalRxBytes(-1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MultiCalcReceiver.netSpeedSupported);
        assertEquals(" NET: n/a ", MultiCalcReceiver.netSpeedText);

        prefs();
        // Waits up to 10 s for each default-named thread, so that no refresh still running can set
        // the flags again.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Thread-")) t.join(10000);
        // prefs() changes only the preferences, so the static copies of the flags are cleared here
        // as well.
        MultiCalcReceiver.netWidgetActive = MultiCalcReceiver.timeWidgetActive = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ZERO means no task is left on the main looper, so no further tick was posted.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
