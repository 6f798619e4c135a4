/*
 * Checks what tapping a placed widget does. The tap fires the PendingIntent the provider attached,
 * which either broadcasts a boolean extra to MultiCalcReceiver or starts a settings activity. The
 * receiver then shows a toast or starts NotiForegroundService with a title and message. tap places
 * a widget and clicks a view, and send broadcasts an extra directly; both call drain, so the
 * receiver, including work it moved off the main thread, has finished before the assertions.
 * MultiCalcReceiver keeps the figures it reports in static fields, which reset clears before each
 * test because statics are not cleared between tests.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.services.NotiForegroundService;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.*;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** Widget taps and their handling in MultiCalcReceiver. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTapsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void reset() {
        // All four figures start null. With them null, the storage tap still starts a notification
        // holding the bare labels, as memoryAndStorageTapsBroadcastToReceiver expects.
        MultiCalcReceiver.memUsed = MultiCalcReceiver.memTotal = MultiCalcReceiver.intSdUsed = MultiCalcReceiver.intSdTotal = null;
        MultiCalcReceiver.extSdAvailable = false;
        MultiCalcReceiver.netSpeedSupported = true;
    }

    /** Places a widget, taps a view and lets the receiver run. */
    private void tap(Class<? extends AppWidgetProvider> provider, int layout, int view) throws Exception {
        // getViewFor inflates the RemoteViews built by the provider, so performClick fires the
        // PendingIntent the provider set on that view.
        widgets.getViewFor(widgets.createWidget(provider, layout)).findViewById(view).performClick();
        drain();
    }

    private void send(String extra) throws Exception {
        app.sendBroadcast(new Intent(app, MultiCalcReceiver.class).putExtra(extra, true));
        drain();
    }

    private void drain() throws Exception {
        // The first idle delivers the broadcast on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            ShadowBroadcastReceiver r = shadowOf(w.broadcastReceiver);
            // A receiver that called goAsync reports wentAsync. The test then waits up to 5
            // seconds for its pending result to finish, and a timeout throws and fails the test.
            if (w.broadcastReceiver instanceof MultiCalcReceiver && r.wentAsync()) {
                ((ShadowBroadcastPendingResult) Shadow.extract(r.getOriginalPendingResult())).getFuture().get(5, SECONDS);
            }
        }
        // The second idle runs what the finished work posted back to the main thread, such as
        // toasts and service starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tap sent the extra to MultiCalcReceiver via a PendingIntent of this request code. */
    private void assertSent(String extra, int code) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked, so earlier taps in the same test do not matter.
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra(extra, false));
        // This Intent has no extras, yet it still finds the provider's PendingIntent, because
        // PendingIntent matching ignores extras and compares the request code and the intent.
        assertTrue(built(code, new Intent(app, MultiCalcReceiver.class), false));
    }

    private boolean built(int code, Intent intent, boolean activity) {
        // FLAG_NO_CREATE returns an existing PendingIntent or null without making one, so a
        // non-null result proves the provider created one with this code.
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        return (activity ? PendingIntent.getActivity(app, code, intent, flags) : PendingIntent.getBroadcast(app, code, intent, flags)) != null;
    }

    private void assertNoti(String title, String msg) {
        // getNextStartedService removes the intent it returns, so each call of assertNoti consumes
        // one service start.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotiForegroundService.class.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("NOTI_TITLE"));
        assertEquals(msg, started.getStringExtra("NOTI_MSG"));
    }

    @Test
    public void memoryAndStorageTapsBroadcastToReceiver() throws Exception {
        tap(MemWidget.class, R.layout.mem_widget, R.id.memTvMono);
        assertSent("memToast", 3);
        // With the memory figures null, the memory tap starts no service, while the storage tap
        // below starts one with the bare labels.
        assertNull(shadowOf(app).getNextStartedService());
        tap(SdWidget.class, R.layout.sd_widget, R.id.sdTv);
        assertSent("allSdToast", 4);
        assertNoti("Internal storage:", "External storage:");
    }

    @Test
    public void batteryTapOpensPowerUsageOnlyWhenResolvable() throws Exception {
        tap(BatteryWidget.class, R.layout.battery_widget, R.id.batTvMono);
        // No activity resolves the power usage intent yet, so this tap starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent usage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "settings";
        // Registering a resolver for the intent makes the second tap start it through a
        // PendingIntent with request code 8.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(usage, info);
        tap(BatteryWidget.class, R.layout.battery_widget, R.id.batTempTvMono);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(built(8, usage, true));
    }

    @Test
    public void netTapOpensWirelessSettingsOrShowsUnsupportedToast() throws Exception {
        tap(NetStatWidget.class, R.layout.net_stat_widget, R.id.netTv);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.getAction());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside any
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(built(203, new Intent(Settings.ACTION_WIRELESS_SETTINGS), true));
        MultiCalcReceiver.netSpeedSupported = false;
        tap(NetStatWidget.class, R.layout.net_stat_widget, R.id.netTv);
        // With speed unsupported, the tap broadcasts instead, with request code 9, and the
        // receiver shows the unsupported message.
        assertSent("netSpeedUnsupported", 9);
        assertEquals(app.getString(R.string.unsupportedMsg), ShadowToast.getTextOfLatestToast());
        MultiCalcReceiver.netSpeedSupported = true;
        // Sent again after the flag is restored, the extra shows no second toast, so the receiver
        // checks netSpeedSupported itself.
        send("netSpeedUnsupported");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void receiverShowsMemoryAndStorageNotifications() throws Exception {
        MultiCalcReceiver.memUsed = MultiCalcReceiver.extSdUsed = "1 GB";
        MultiCalcReceiver.memTotal = "4 GB";
        MultiCalcReceiver.intSdUsed = "10 GB";
        MultiCalcReceiver.intSdTotal = "32 GB";
        send("memToast");
        assertNoti("Memory used / total", "1 GB / 4 GB");
        send("intSdToast");
        assertNoti("Internal storage:", "10 GB / 32 GB");
        MultiCalcReceiver.extSdAvailable = true;
        MultiCalcReceiver.extSdTotal = "8 GB";
        send("extSdToast");
        // With external storage available, the title gets the internal line and the message the
        // external one. The external used figure is the 1 GB assigned together with memUsed,
        // against a total of 8 GB.
        assertNoti("Internal storage: 10 GB / 32 GB", "External storage: 1 GB / 8 GB");
        MultiCalcReceiver.intSdUsed = null;
        // Once intSdUsed is null, the internal line is dropped and the title is just the external
        // label.
        send("extSdToast");
        assertNoti("External storage:", "1 GB / 8 GB");
    }
}
