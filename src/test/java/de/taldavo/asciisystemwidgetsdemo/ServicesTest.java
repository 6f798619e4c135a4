/*
 * Checks the keep-alive foreground service, the boot/update receiver and the short notice service
 * under Robolectric, advancing the main looper's clock by hand. Results are read from outside:
 * started and stopped service intents, foreground notifications, and the number of broadcasts
 * addressed explicitly to MultiCalcReceiver. setUp sets MultiCalcReceiver.bootPending and the
 * KEEP_ALIVE and update-dialog preferences before each case. drain joins the refresh threads
 * afterwards so that one test's work does not reach into the next.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.receivers.RebootAndUpdateReceiver;
import de.taldavo.asciisystemwidgetsdemo.services.KeepAliveForegroundService;
import de.taldavo.asciisystemwidgetsdemo.services.NotiForegroundService;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Keep-alive service, boot/update receiver, short notice service. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records started and stopped services and sent broadcasts for the assertions.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    @Before
    public void setUp() {
        // The keep-alive test below shows that no refresh is sent while this static flag is false.
        MultiCalcReceiver.bootPending = true;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEEP_ALIVE", true)
                .putBoolean("UPDATE_DIALOG_HAS_BEEN_SHOWN", true).commit();
    }

    /** Waits for the refresh threads that the broadcasts to MultiCalcReceiver started. */
    @After
    public void drain() throws InterruptedException {
        // Threads with the default Thread- name prefix are each given up to 10 s.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Thread-")) t.join(10000);
    }

    private void idle(int seconds) {
        // idleFor advances the looper clock and runs each task that falls due on the way, so
        // delayed posts fire in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private long refreshes() {
        // Counts only broadcasts with an explicit MultiCalcReceiver component. Implicit ones such
        // as BOOT_COMPLETED have a null component and are skipped.
        return shadowApp.getBroadcastIntents().stream().filter(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(MultiCalcReceiver.class.getName())).count();
    }

    /** Keep-alive starts the service: ongoing low channel notification, refresh only while running and not held. */
    @Test
    public void keepAliveServiceRefreshes() {
        MainActivityTwo.applyKeepAlive(app, false, false);
        Intent start = shadowApp.getNextStartedService();
        assertEquals(KeepAliveForegroundService.class.getName(), start.getComponent().getClassName());
        idle(2);
        // Broadcasts from the start step are dropped, so the counts below come from the running
        // service alone.
        shadowApp.clearBroadcastIntents();
        // The service is built from the recorded start intent and its onStartCommand is run
        // directly.
        ServiceController<KeepAliveForegroundService> s = Robolectric.buildService(KeepAliveForegroundService.class, start).create().startCommand(0, 1);
        Notification n = shadowOf(s.get()).getLastForegroundNotification();
        assertEquals("widget_keep_alive_channel", n.getChannelId());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.keep_alive_noti_title), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationManager.IMPORTANCE_LOW, app.getSystemService(NotificationManager.class)
                .getNotificationChannel("widget_keep_alive_channel").getImportance());

        idle(1);
        // One refresh within the first second of the running service.
        assertEquals(1, refreshes());
        MultiCalcReceiver.bootPending = false;
        // With bootPending false, a full minute passes without a refresh.
        idle(60);
        assertEquals(1, refreshes());
        MultiCalcReceiver.bootPending = true;
        // Set to true again, one more refresh follows within the next minute.
        idle(60);
        assertEquals(2, refreshes());
        s.destroy();
        // After destroy no refresh follows, even over two minutes.
        idle(120);
        assertEquals(2, refreshes());
    }

    /** Other actions do nothing; boot re-arms the refresh after 2 s and stops keep-alive; update clears the flag, starts it. */
    @Test
    public void rebootAndUpdateReceiver() {
        // Called directly with an action the receiver does not handle: nothing is started, stopped
        // or sent.
        new RebootAndUpdateReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        idle(2);
        assertEquals(0, refreshes());
        assertNull(shadowApp.getNextStartedService());
        assertNull(shadowApp.getNextStoppedService());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEEP_ALIVE", false).commit();
        // With KEEP_ALIVE off, boot stops the service at once but sends the refresh only after 2
        // s: none at 1 s, one at 2 s.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(1);
        assertEquals(KeepAliveForegroundService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(0, refreshes());
        idle(1);
        assertEquals(1, refreshes());
        // Boot leaves the update-dialog flag unchanged.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("UPDATE_DIALOG_HAS_BEEN_SHOWN", false));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("KEEP_ALIVE", true).commit();
        // On a package update with KEEP_ALIVE on, the refresh follows within 2 s, the flag is
        // reset to false and keep-alive is started.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        idle(2);
        assertEquals(2, refreshes());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("UPDATE_DIALOG_HAS_BEEN_SHOWN", true));
        assertEquals(KeepAliveForegroundService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    /** The notice shows title and text and stops 5 s after the last start; a missing extra shows the error and stops. */
    @Test
    public void notiForegroundService() {
        Intent i = new Intent(app, NotiForegroundService.class).putExtra("NOTI_TITLE", "T").putExtra("NOTI_MSG", "M");
        ServiceController<NotiForegroundService> s = Robolectric.buildService(NotiForegroundService.class, i).create().startCommand(0, 1);
        Notification n = shadowOf(s.get()).getLastForegroundNotification();
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("widget_notification_channel", n.getChannelId());
        // A second start comes at 4 s and the stop is timed from it. At 8 s the service still
        // runs; at 9 s, 5 s after that start, it has stopped.
        idle(4);
        s.startCommand(0, 2);
        idle(4);
        assertFalse(shadowOf(s.get()).isStoppedBySelf());
        idle(1);
        assertTrue(shadowOf(s.get()).isStoppedBySelf());

        ServiceController<NotiForegroundService> e = Robolectric.buildService(NotiForegroundService.class,
                new Intent(app, NotiForegroundService.class).putExtra("NOTI_TITLE", "T")).create().startCommand(0, 1);
        assertEquals("error", shadowOf(e.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(e.get()).isStoppedBySelf());
    }
}
