/*
 * Checks, under Robolectric, that the multi and time home-screen widgets build their text rows
 * from the default preferences and from static fields of MultiCalcReceiver, apply the style
 * preferences, and route taps to a broadcast or to the alarm list. Each test writes preferences
 * and statics first, then creates a widget through the shadow AppWidgetManager and reads the
 * inflated views back with getViewFor. A later createWidget or update broadcast rebuilds the views
 * from the changed state. The last test sends the enabled and disabled broadcasts and reads back
 * each provider's active flag.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.view.*;
import android.widget.*;

import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.*;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Multi widget and time widget as placed on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MultiTimeWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The providers read their settings from this store. Values are written before a widget is
     * created because its views are built only at that point.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * createWidget binds a new id and runs the provider's update; getViewFor inflates the last
     * RemoteViews stored for that id.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Reads a row's text from an inflated widget; the cast fails if the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Compact multi widget: refresh texts, rows per multiShow..., style from the preferences, taps. */
    @Test
    public void multiWidgetShowsRowsStyleAndTaps() {
        // Sets bar length 10, size 18, green text, left/top gravity and opacity 10, and hides the
        // internal-storage row. commit is synchronous, so the provider sees these values.
        prefs.edit().putInt("percentBarLengthMulti", 10).putInt("textSizeMulti", 18).putInt("fontColor", Color.GREEN)
                .putInt("gravityXMulti", Gravity.LEFT).putInt("gravityYMulti", Gravity.TOP).putInt("opaValMulti", 10)
                .putBoolean("multiShowIntSd", false).commit();
        // The bars are given as already computed strings, so no refresh runs. Battery at 10 % and
        // unplugged is the case marked with a trailing ! in red.
        MultiCalcReceiver.memBarMulti = "==--  50%";
        MultiCalcReceiver.batteryBarMulti = "=---  10%";
        MultiCalcReceiver.batteryPercent = 10;
        MultiCalcReceiver.batteryPlugged = false;
        View root = widgets.getViewFor(widgets.createWidget(MultiWidget.class, R.layout.multi_widget));

        // The clock row has one space of padding on each side. [^:]* allows a 12-hour suffix but
        // no seconds field.
        assertTrue(text(root, R.id.multiClockTv).matches(" \\d{1,2}:\\d{2}[^:]* "));
        assertEquals(" MEM: ==--  50% ", text(root, R.id.multiMemTv));
        assertEquals(" BAT: =---  10%!", text(root, R.id.multiBatTv));
        assertEquals(Color.RED, ((TextView) root.findViewById(R.id.multiBatTv)).getCurrentTextColor());
        // With multiShowIntSd false the row is hidden, not left empty.
        assertEquals(View.GONE, root.findViewById(R.id.multiInternalSdTv).getVisibility());
        TextView mem = root.findViewById(R.id.multiMemTv);
        assertEquals(Color.GREEN, mem.getCurrentTextColor());
        // The size preference is in scaled units, so the pixel size is 18 times the display
        // density.
        assertEquals(18f * app.getResources().getDisplayMetrics().density, mem.getTextSize(), 0.01f);
        assertEquals(Gravity.LEFT | Gravity.TOP, ((LinearLayout) root.findViewById(R.id.multiWidgetLayout)).getGravity());
        // Opacity 10 maps to the fully opaque background colour from GeneralActivity.
        assertEquals(Color.parseColor(GeneralActivity.fullOpaqueColor),
                ((ColorDrawable) root.findViewById(R.id.multiWidgetAlignmentLayout).getBackground()).getColor());

        // A new widget is created after the change, so its views come from the new state: plugged
        // now gives + instead of !.
        prefs.edit().putInt("percentBarLengthMulti", 0).commit();
        MultiCalcReceiver.batteryPlugged = true;
        root = widgets.getViewFor(widgets.createWidget(MultiWidget.class, R.layout.multi_widget));
        assertEquals(" BAT: =---  10%+ ", text(root, R.id.multiBatTv));

        root.findViewById(R.id.multiMemTv).performClick();
        // Index 0 assumes that the memory tap's broadcast is the first one recorded in this test.
        Intent tap = shadowOf(app).getBroadcastIntents().get(0);
        assertTrue(tap.getBooleanExtra("memToast", false));
        assertEquals(MultiCalcReceiver.class.getName(), tap.getComponent().getClassName());
        root.findViewById(R.id.multiClockTv).performClick();
        // The clock tap starts an activity instead of sending a broadcast.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** Time widget: time, date and uptime with and without seconds, style, and the alarm-list tap. */
    @Test
    public void timeWidgetShowsTimeDateUptimeAndTaps() {
        // Seconds on, size 20, right/bottom gravity, opacity 0.
        prefs.edit().putBoolean("showSecondsTime", true).putInt("textSizeTime", 20).putInt("gravityXTime", Gravity.RIGHT)
                .putInt("gravityYTime", Gravity.BOTTOM).putInt("opaValTime", 0).commit();
        // Moves elapsedRealtime to exactly 3,725,000 ms, which is 3600 + 120 + 5 s and renders as
        // 1h 2m 05s. This assumes the clock starts below that value.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3_725_000 - SystemClock.elapsedRealtime()));
        int id = widgets.createWidget(TimeWidget.class, R.layout.time_widget);
        View root = widgets.getViewFor(id);

        assertTrue(text(root, R.id.clockTvTimeMono).matches("Time: \\d{1,2}:\\d{2}:\\d{2}.*"));
        assertTrue(text(root, R.id.clockTvDate).startsWith("Date: "));
        assertEquals("Uptime: 1h 2m 05s", text(root, R.id.uptimeTvTimeMono));
        assertEquals(20f * app.getResources().getDisplayMetrics().density,
                ((TextView) root.findViewById(R.id.uptimeTvTimeMono)).getTextSize(), 0.01f);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((LinearLayout) root.findViewById(R.id.timeWidgetLayout)).getGravity());
        // Opacity 0 gives a fully transparent background.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) root.findViewById(R.id.timeWidgetAlignmentLayout).getBackground()).getColor());
        root.findViewById(R.id.clockTvDate).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, tap.getAction());
        // Checked as a bit mask, so other flags may also be set.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        prefs.edit().putBoolean("showSecondsTime", false).putBoolean("showDateTime", false).commit();
        // An explicit APPWIDGET_UPDATE carrying this id makes the provider rebuild the existing
        // widget. Idling the main looper delivers it before the views are read again.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, TimeWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        root = widgets.getViewFor(id);
        assertTrue(text(root, R.id.clockTvTimeMono).matches("Time: \\d{1,2}:\\d{2}[^:]*"));
        // Without seconds the uptime drops its seconds part, so 3,725 s reads 1h 2m.
        assertEquals("Uptime: 1h 2m", text(root, R.id.uptimeTvTimeMono));
        assertEquals(View.GONE, root.findViewById(R.id.clockTvDate).getVisibility());
    }

    /** onEnabled sets the ...WidgetActive flag and restarts keep-alive; onDisabled clears the flag. */
    @Test
    public void enabledAndDisabledKeepActiveFlags() {
        // The same check runs for both providers; the key is multiWidgetActive or
        // timeWidgetActive.
        for (Class<?> provider : new Class<?>[]{MultiWidget.class, TimeWidget.class}) {
            String key = (provider == MultiWidget.class ? "multi" : "time") + "WidgetActive";
            // Cleared first, so the assertion below proves that onEnabled set it.
            MultiCalcReceiver.bootPending = false;
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, provider));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(prefs.getBoolean(key, false));
            assertTrue(MultiCalcReceiver.bootPending);
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, provider));
            shadowOf(Looper.getMainLooper()).idle();
            // Read with default true, so false proves the flag was written false and is not simply
            // absent.
            assertFalse(prefs.getBoolean(key, true));
        }
    }
}
