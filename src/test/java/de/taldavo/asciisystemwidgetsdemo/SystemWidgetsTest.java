/*
 * Checks the memory, storage, battery and network widgets under Robolectric. Each test places a
 * widget with style preferences, runs the MultiCalcReceiver refresh and compares the widget's text
 * with the static bars that the refresh left in MultiCalcReceiver. refresh sends the broadcast and
 * idles so onReceive runs. It then waits on the pending result of each MultiCalcReceiver that went
 * async, and idles again so the redraw is applied. The network case sets its text directly and
 * does not refresh; the last test walks enable and disable for four providers.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.*;
import java.time.Duration;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** Memory, storage, battery and network widgets drawn from the refresh cycle. */
@RunWith(RobolectricTestRunner.class)
public class SystemWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void reset() {
        // The US locale fixes number formatting, so the temperature reads 31.2 with a dot.
        Locale.setDefault(Locale.US);
        // Static bars survive between tests, so they are nulled and each check sees only this
        // test's refresh.
        MultiCalcReceiver.memBar = MultiCalcReceiver.intSdBar = MultiCalcReceiver.extSdBar = MultiCalcReceiver.batteryBar = null;
    }

    /** Places an active widget with its style prefs (key suffix); returns its id. */
    private int place(Class<? extends AppWidgetProvider> provider, int layout, String suffix, String flag) {
        // Each style key is a base name plus the widget's suffix, such as textSizeMemory;
        // fontColor is shared by all widgets.
        prefs.edit().putBoolean(flag, true).putInt("textSize" + suffix, 20).putInt("fontColor", Color.BLUE)
                .putInt("opaVal" + suffix, 10).putInt("gravityX" + suffix, Gravity.LEFT).putInt("gravityY" + suffix, Gravity.TOP)
                .putInt("percentBarLength" + suffix, 10).commit();
        return widgets.createWidget(provider, layout);
    }

    /** Sends the refresh broadcast (or lets a sent one run) and waits for its thread. */
    private void refresh(boolean send) throws Exception {
        // send is false when another broadcast has already queued the refresh.
        if (send) app.sendBroadcast(new Intent(app, MultiCalcReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // A receiver that called goAsync finishes later; waiting up to 5 s on its pending result's
        // future holds the test until it finishes.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            ShadowBroadcastReceiver r = shadowOf(w.broadcastReceiver);
            if (w.broadcastReceiver instanceof MultiCalcReceiver && r.wentAsync()) {
                ((ShadowBroadcastPendingResult) Shadow.extract(r.getOriginalPendingResult())).getFuture().get(5, SECONDS);
            }
        }
        // The second idle runs anything that the finished work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int widget, int id) {
        return widgets.getViewFor(widget).findViewById(id);
    }

    private void assertStyled(int widget, int textId, int alignId) {
        LinearLayout root = (LinearLayout) widgets.getViewFor(widget);
        // Compared with no density scaling, unlike the multi widget test, so this holds only at
        // display density 1.
        assertEquals(20f, text(widget, textId).getTextSize(), 0f);
        assertEquals(Color.BLUE, text(widget, textId).getCurrentTextColor());
        assertEquals(Gravity.LEFT | Gravity.TOP, root.getGravity());
        // Opacity 10 gives an opaque black background.
        assertEquals(Color.BLACK, ((ColorDrawable) root.findViewById(alignId).getBackground()).getColor());
    }

    @Test
    public void memoryWidgetShowsRefreshedBar() throws Exception {
        int id = place(MemWidget.class, R.layout.mem_widget, "Memory", "memoryWidgetActive");
        refresh(true);
        // No letter preferences are set here, and the bar is drawn with # and . instead.
        assertTrue(MultiCalcReceiver.memBar.matches("[#.]{10} +\\d+%"));
        assertEquals(" MEM: " + MultiCalcReceiver.memBar + " ", text(id, R.id.memTvMono).getText().toString());
        assertStyled(id, R.id.memTvMono, R.id.memAlignLayout);
    }

    @Test
    public void storageWidgetShowsInternalAndCardBars() throws Exception {
        // Mounted, removable external storage makes the refresh compute the card bar as well.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        int id = place(SdWidget.class, R.layout.sd_widget, "Sd", "sdWidgetActive");
        refresh(true);
        // Two bars of 10 cells each, one after the other.
        assertTrue((MultiCalcReceiver.intSdBar + MultiCalcReceiver.extSdBar).matches("([#.]{10} +\\d+%){2}"));
        assertEquals(" iSD: " + MultiCalcReceiver.intSdBar + " \n eSD: " + MultiCalcReceiver.extSdBar + " ",
                text(id, R.id.sdTv).getText().toString());
        assertStyled(id, R.id.sdTv, R.id.sdAlignLayout);
    }

    @Test
    public void batteryWidgetMarksLowUnpluggedAndPlugged() throws Exception {
        int id = place(BatteryWidget.class, R.layout.battery_widget, "Battery", "batteryWidgetActive");
        // Plugged 0 means unplugged. Level 15 of 100 fills 1 of 10 cells (1.5 rounded down) and is
        // flagged with ! in red on a white background.
        battery(0);
        TextView bat = text(id, R.id.batTvMono);
        assertEquals(" BAT: #.........  15%!", bat.getText().toString());
        assertEquals(Color.RED, bat.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) bat.getBackground()).getColor());
        assertEquals(" TMP: 31.2°C", text(id, R.id.batTempTvMono).getText().toString());
        // In Fahrenheit, 31.2 × 9/5 + 32 = 88.16, shown as 88.2.
        prefs.edit().putBoolean("showBatTempC", false).commit();
        // USB power swaps the ! for +.
        battery(BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(" BAT: #.........  15%+", text(id, R.id.batTvMono).getText().toString());
        assertEquals(" TMP: 88.2°F", text(id, R.id.batTempTvMono).getText().toString());
        assertStyled(id, R.id.batTvMono, R.id.batAlignmentLayout);
    }

    private void battery(int plugged) throws Exception {
        // Level 15 of 100; temperature 312 tenths = 31.2 °C.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        refresh(true);
    }

    @Test
    public void networkWidgetShowsSpeedText() {
        // Set before placing, so the widget's first draw shows it; no refresh runs in this test.
        MultiCalcReceiver.netSpeedText = " RX: 3.0 kB/s  TX: 500 B/s ";
        int id = place(NetStatWidget.class, R.layout.net_stat_widget, "Net", "netWidgetActive");
        assertEquals(MultiCalcReceiver.netSpeedText, text(id, R.id.netTv).getText().toString());
        assertStyled(id, R.id.netTv, R.id.netAlignLayout);
    }

    @Test
    public void enableAndDisableKeepActiveFlagsAndRestartKeepAlive() throws Exception {
        Class<?>[] providers = {MemWidget.class, SdWidget.class, BatteryWidget.class, NetStatWidget.class};
        String[] names = {"memory", "sd", "battery", "net"};
        for (int i = 0; i < 4; i++) {
            shadowOf(app).clearBroadcastIntents();
            // Explicit ENABLED for one provider; idling 2 s covers the refresh that enabling
            // sends.
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, providers[i]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(prefs.getBoolean(names[i] + "WidgetActive", false));
            // Index 0 is the ENABLED broadcast itself and index 1 is the refresh it set off.
            assertEquals(MultiCalcReceiver.class.getName(), shadowOf(app).getBroadcastIntents().get(1).getComponent().getClassName());
            // Waits for that refresh to finish before disabling, so its work does not overlap the
            // next round.
            refresh(false);
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, providers[i]));
            shadowOf(Looper.getMainLooper()).idle();
            // Read with default true, so false proves the flag was written.
            assertFalse(prefs.getBoolean(names[i] + "WidgetActive", true));
        }
    }
}
