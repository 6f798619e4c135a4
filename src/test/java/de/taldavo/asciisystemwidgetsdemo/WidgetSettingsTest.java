/*
 * Drives the widget settings activities under Robolectric. Each test writes values into the
 * default SharedPreferences, starts a screen on them and checks that its controls reflect those
 * values. It then clicks or drags controls and reads back what the screen stored. common holds the
 * steps every screen shares (opacity seek bar, percent bar length, text size) and returns the
 * still-running controller, so a test can go on with screen-specific controls or with pause and
 * resume. Views are found by a resource name built from a control name and a per-screen suffix,
 * while preference keys use a separate per-screen part; both come from SCREENS. The flash tests
 * also place a flashlight widget and check that pausing the screen updates it, and the last test
 * checks the refresh alarm and keep-alive handling across a screen's lifecycle.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.activities.BatteryActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.FlashActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MemoryActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.NetStatActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.SdActivity;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.services.FlashLightService;
import de.taldavo.asciisystemwidgetsdemo.services.KeepAliveForegroundService;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.FlashlightWidget;

import notice.WidgetUtils;
import pending.PendingMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Settings screens of the memory, storage, battery, network and flashlight widgets. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest {
    /**
     * Row-major order: index i is row i / 3 and column i % 3, which
     * gridStoresAndHighlightsPosition uses to derive each expected X and Y.
     */
    private static final String[] GRID = {"topLeft", "topCenter", "topRight", "centerLeft", "center",
            "centerRight", "bottomLeft", "bottomCenter", "bottomRight"};
    /**
     * Each row holds the activity class, the view id suffix, the preference key part, and whether
     * the screen has percent bar length radios. The network row has none, so common skips those
     * checks for it. For the memory row the seek bar is opaSbMem, but its value is stored under
     * opaValMemory.
     */
    private static final Object[][] SCREENS = {{MemoryActivity.class, "Mem", "Memory", true},
            {SdActivity.class, "Sd", "Sd", true}, {BatteryActivity.class, "Battery", "Battery", true},
            {NetStatActivity.class, "Net", "Net", false}};
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // This is the same default preferences file the activities use, so values written here
        // before a screen starts are what it reads, and what it writes can be read back here.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private View v(Activity a, String name) {
        // Looks up the id by name at run time, so tests can build names such as opaSb plus a
        // suffix; getIdentifier returns 0 for a name with no id resource.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private boolean on(Activity a, String name) {
        // The cast covers check boxes and radio buttons alike, so one helper reads any checked
        // state.
        return ((CompoundButton) v(a, name)).isChecked();
    }

    private void click(Activity a, String name) {
        v(a, name).performClick();
    }

    private int pref(String key) {
        // The default -1 marks a key the screen never wrote, keeping it apart from a stored 0 such
        // as the None bar length.
        return prefs.getInt(key, -1);
    }

    /** Opens a screen on stored values, checks the filled controls, drags opacity, clicks bar lengths and sizes. */
    private <T extends Activity> ActivityController<T> common(Class<T> c, String s, String k, boolean percent, int base) {
        // The stored values differ from what the later clicks set: opacity 7, bar length 50, text
        // size base + 6 (the extra-large step, since sizes go up by 2 from base) and grid position
        // 0.
        prefs.edit().putInt("opaVal" + k, 7).putInt("percentBarLength" + k, 50).putInt("textSize" + k, base + 6)
                .putInt("gravityNumber" + k, 0).commit();
        // setup() runs the lifecycle through resume, so the screen has read the preferences and
        // filled its controls before the checks below.
        ActivityController<T> ctl = Robolectric.buildActivity(c).setup();
        T a = ctl.get();
        SeekBar sb = (SeekBar) v(a, "opaSb" + s);
        TextView title = (TextView) v(a, "opaTitle" + s);
        assertEquals(7, sb.getProgress());
        // Opacity is in tenths: progress 7 is shown as 70%.
        assertEquals("Background opacity 70%", title.getText().toString());
        // Text size base + 6 must check the extra-large radio, and position 0 must check the
        // top-left grid button, leaving the center one unchecked.
        assertTrue(on(a, "extraLargeText" + s) && on(a, "topLeft" + s) && !on(a, "center" + s));
        assertTrue(!percent || on(a, "percent50" + s));
        sb.setProgress(4);
        // setProgress alone does not end a drag, so the test calls the shadow's stored listener as
        // a finished touch would. Afterwards progress 4 must show 40% and be stored.
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        assertEquals("Background opacity 40%", title.getText().toString());
        assertEquals(4, pref("opaVal" + k));
        String[] pct = {"None", "10", "20", "50"};
        String[] size = {"small", "medium", "large", "extraLarge"};
        // Index i pairs the i-th bar length radio with the i-th size radio. Bar lengths store 0,
        // 10, 20 and 50, and sizes store base + 2 * i, so with base 12 the sizes from small to
        // extra-large store 12, 14, 16 and 18.
        for (int i = 0; i < 4; i++) {
            if (percent) {
                click(a, "percent" + pct[i] + s);
                assertEquals(new int[] {0, 10, 20, 50}[i], pref("percentBarLength" + k));
            }
            click(a, size[i] + "Text" + s);
            assertEquals(base + 2 * i, pref("textSize" + k));
        }
        return ctl;
    }

    /** The memory screen fills from and stores its preferences. */
    @Test
    public void memoryScreen() {
        common(MemoryActivity.class, "Mem", "Memory", true, 12);
    }

    /** The storage screen fills from and stores its preferences. */
    @Test
    public void storageScreen() {
        common(SdActivity.class, "Sd", "Sd", true, 12);
    }

    /** The battery screen, with its temperature box and unit radios. */
    @Test
    public void batteryScreen() {
        // Both flags start false, so the box is unchecked and the Fahrenheit radio is checked,
        // which the first assertion expects.
        prefs.edit().putBoolean("showBatTemp", false).putBoolean("showBatTempC", false).commit();
        Activity a = common(BatteryActivity.class, "Battery", "Battery", true, 12).get();
        assertTrue(!on(a, "showBatTemp") && on(a, "batTempFahrenheit") && !on(a, "batTempCelsius"));
        click(a, "showBatTemp");
        assertTrue(prefs.getBoolean("showBatTemp", false));
        click(a, "batTempCelsius");
        assertTrue(prefs.getBoolean("showBatTempC", false));
        assertTrue(on(a, "batTempCelsius") && !on(a, "batTempFahrenheit"));
        // Clicking back must both store false and swap the checked radios, so the two radios
        // behave as one group.
        click(a, "batTempFahrenheit");
        assertFalse(prefs.getBoolean("showBatTempC", true));
        assertTrue(!on(a, "batTempCelsius") && on(a, "batTempFahrenheit"));
    }

    /** The network screen, its units, and the opacity string stored on pause (step 3 by the default branch). */
    @Test
    public void networkScreen() {
        // With bytes off, the bit radio starts checked.
        prefs.edit().putBoolean("netUnitBytes", false).commit();
        ActivityController<NetStatActivity> ctl = common(NetStatActivity.class, "Net", "Net", false, 12);
        Activity a = ctl.get();
        assertTrue(on(a, "netBit") && !on(a, "netByte"));
        click(a, "netByte");
        assertTrue(prefs.getBoolean("netUnitBytes", false));
        click(a, "netBit");
        assertFalse(prefs.getBoolean("netUnitBytes", true));
        // Pausing stores the opacity string under opacityNet. common left opaValNet at 4, so the
        // expected string is overlayAlpha40.
        ctl.pause();
        assertEquals(GeneralActivity.overlayAlpha40, prefs.getString("opacityNet", null));
        prefs.edit().putInt("opaValNet", 3).commit();
        // The controller is resumed before the second pause, so the stored string follows the
        // newly written value 3.
        ctl.resume().pause();
        assertEquals(GeneralActivity.overlayAlpha30, prefs.getString("opacityNet", null));
    }

    /** Large screens fill and store every text size two steps larger. */
    @Test
    @Config(qualifiers = "large")
    public void largeScreenTextSizes() {
        for (Object[] sc : SCREENS) {
            // Row fields are unboxed by cast in the order described at SCREENS; a reordered row
            // fails here with a ClassCastException.
            common((Class<? extends Activity>) sc[0], (String) sc[1], (String) sc[2], (Boolean) sc[3], 14);
        }
    }

    /** Each grid button stores its position (number, X, Y) and is the only one highlighted. */
    @Test
    public void gridStoresAndHighlightsPosition() {
        for (Object[] sc : SCREENS) {
            // Each screen starts on the test's empty preferences, so every stored position comes
            // from a click.
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) sc[0]).setup().get();
            for (int i = 0; i < 9; i++) {
                click(a, GRID[i] + sc[1]);
                assertEquals(i, pref("gravityNumber" + sc[2]));
                // X follows the column and Y the row: i = 5 (centerRight) is column 2 and row 1,
                // so X 5 and Y 17 are expected.
                assertEquals(new int[] {3, 17, 5}[i % 3], pref("gravityX" + sc[2]));
                assertEquals(new int[] {48, 17, 80}[i / 3], pref("gravityY" + sc[2]));
                for (int j = 0; j < 9; j++) {
                    // Exactly the clicked button must be checked. The message names the suffix and
                    // position, so a failure shows which button was wrong.
                    assertEquals(sc[1] + GRID[j], i == j, on(a, GRID[j] + sc[1]));
                }
            }
        }
    }

    /** The flash screen fills from prefs, a picture stores flashPic and colour, pausing redraws placed widgets. */
    @Test
    public void flashScreen() {
        // The static flag is set so the widget starts in the off state, whatever an earlier test
        // left behind.
        FlashLightService.torchOn = false;
        // Declares a camera flash before the widget or the screen is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        prefs.edit().putInt("flashPic", 4).putInt("opaValFlash", 7).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider for a new widget id, and getViewFor gives the view built
        // from its layout. That same view reflects later updates, which the checks after pause
        // read.
        View widget = widgets.getViewFor(widgets.createWidget(FlashlightWidget.class, R.layout.flashlight_widget));
        TextView widgetButton = widget.findViewById(R.id.flashWidgetButton);
        assertEquals("[ ] OFF", widgetButton.getText().toString());
        ActivityController<FlashActivity> ctl = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity a = ctl.get();
        assertEquals(7, ((SeekBar) v(a, "opaSbFlash")).getProgress());
        TextView selection = (TextView) v(a, "flashButtonSelection");
        // With flashPic 4 stored, the selection marker shows [*]; after picture 1 it is empty.
        assertEquals("[*]", selection.getText().toString());
        click(a, "flashButton1");
        assertEquals(1, pref("flashPic"));
        assertFalse(prefs.getBoolean("flashBgBlack", true));
        // Picture 1 gives a white background: 0xB3 is 179, about 70% of 255, matching the stored
        // opacity 7.
        assertEquals("#B3FFFFFF", prefs.getString("opacityFlash", null));
        assertEquals(0xB3FFFFFF, ((ColorDrawable) a.selectedLayout.getBackground()).getColor());
        assertEquals("", selection.getText().toString());
        // Pausing the screen pushes the new settings to the placed widget: its label is cleared
        // and its layout takes the same colour as the preview.
        ctl.pause();
        assertEquals("", widgetButton.getText().toString());
        assertEquals(0xB3FFFFFF, ((ColorDrawable) widget.findViewById(R.id.flashWidgetLayout).getBackground()).getColor());
    }

    /** Other pictures set a black background, dragging recolours at once; only 2 minutes is free, locked durations toast and keep 2. */
    @Test
    public void flashPicturesAndDurations() {
        FlashActivity a = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Pictures 2 to 4 each store their number and a black background.
        for (int i = 2; i <= 4; i++) {
            click(a, "flashButton" + i);
            assertEquals(i, pref("flashPic"));
            assertTrue(prefs.getBoolean("flashBgBlack", false));
        }
        assertEquals("[*]", ((TextView) v(a, "flashButtonSelection")).getText().toString());
        ((SeekBar) v(a, "opaSbFlash")).setProgress(5);
        assertEquals(5, pref("opaValFlash"));
        assertEquals("#80000000", prefs.getString("opacityFlash", null));
        assertEquals(0x80000000, ((ColorDrawable) a.selectedLayout.getBackground()).getColor());
        // 9 is written first so that a stored 2 afterwards proves the click wrote it; the same is
        // repeated before each locked duration.
        prefs.edit().putInt("flashDuration", 9).commit();
        click(a, "flash2");
        assertEquals(2, pref("flashDuration"));
        assertEquals(0, ShadowToast.shownToastCount());
        // Each locked duration must leave 2 stored, recheck flash2 and show one +Feature toast.
        // That makes four toasts in all, after none for flash2.
        for (String d : new String[] {"flash5", "flash10", "flash30", "flashForever"}) {
            prefs.edit().putInt("flashDuration", 9).commit();
            click(a, d);
            assertEquals(2, pref("flashDuration"));
            assertTrue(on(a, "flash2") && !on(a, d));
            assertEquals("+Feature", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(4, ShadowToast.shownToastCount());
    }

    /** A settings screen cancels the refresh alarm while in front and re-applies keep-alive when left. */
    @Test
    public void screenHoldsRefreshAndReappliesKeepAlive() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // An alarm for MultiCalcReceiver with request code 99 is set first, so an empty schedule
        // after setup means the screen removed it on start.
        alarms.set(AlarmManager.RTC, 1000L, WidgetUtils.createPendingIntent(app, 99,
                new Intent(app, MultiCalcReceiver.class), 0, PendingMode.BROADCAST));
        // KEEP_ALIVE true is what makes pausing start the keep-alive service checked at the end.
        prefs.edit().putBoolean("KEEP_ALIVE", true).commit();
        ActivityController<SdActivity> ctl = Robolectric.buildActivity(SdActivity.class).setup();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(MultiCalcReceiver.bootPending);
        // bootPending must stay false while the screen is in front and become true only once it
        // pauses.
        ctl.pause();
        assertTrue(MultiCalcReceiver.bootPending);
        assertEquals(KeepAliveForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
