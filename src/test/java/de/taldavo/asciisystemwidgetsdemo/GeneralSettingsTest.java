/*
 * Exercises the general settings activity under Robolectric through its views and the default
 * shared preferences. Keep-alive and unit base are checked right after their clicks; colour and
 * the free letter are checked after pause. The background buttons and the colour bar release
 * change static overlay colour strings and schedule a delayed broadcast to MultiCalcReceiver. The
 * test counts those broadcasts among the application's sent intents while it moves main-looper
 * time forward.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The general settings screen. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private String text(GeneralActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Keep-alive box, notification settings, help, colour bars, letters and unit base are shown and stored on pause. */
    @Test
    public void changesAreStoredOnPause() {
        // A used letter stored before start must appear in its field when the screen opens.
        prefs.edit().putString("asciiUsed", "@").commit();
        ActivityController<GeneralActivity> c = Robolectric.buildActivity(GeneralActivity.class).setup();
        GeneralActivity a = c.get();
        assertEquals("@", text(a, R.id.letterUsed));
        // The help view holds the help string, three newlines, then the imprint string.
        assertEquals(a.getString(R.string.help) + "\n\n\n" + a.getString(R.string.imprint), text(a, R.id.helpTv));
        a.findViewById(R.id.keepAliveCb).performClick();
        assertTrue(prefs.getBoolean("KEEP_ALIVE", false));
        // The button must start the system screen for this app's notification settings, with the
        // package name passed as the extra.
        a.findViewById(R.id.goNotiSettingsBtn).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, i.getAction());
        assertEquals(a.getPackageName(), i.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        ((SeekBar) a.findViewById(R.id.sbFontG)).setProgress(0);
        ((SeekBar) a.findViewById(R.id.sbFontB)).setProgress(128);
        // Red is never moved, so red 255 here shows the red bar starts at 255; green 0 and blue
        // 128 then give rgb(255, 0, 128) on the preview.
        int colour = Color.rgb(255, 0, 128);
        assertEquals(colour, ((TextView) a.findViewById(R.id.previewTv)).getCurrentTextColor());
        ((EditText) a.findViewById(R.id.letterFree)).setText("_");
        // The preview is a ten-slot bar at 70%: seven used letters, then three free ones, now the
        // typed underscore.
        assertTrue(text(a, R.id.asciiPreview).endsWith("@@@@@@@___ 70%"));
        // The unit base is one boolean that the click writes straight away; picking 1024 stores
        // conversion1000 as false.
        a.findViewById(R.id.conversion1024).performClick();
        assertFalse(prefs.getBoolean("conversion1000", true));
        c.pause();
        assertEquals(colour, prefs.getInt("fontColor", 0));
        assertEquals("_", prefs.getString("asciiFree", ""));
        assertEquals("@", prefs.getString("asciiUsed", ""));
    }

    /** Black/white recolours the overlay strings; repeated clicks and a bar release leave one refresh 10 s after the last. */
    @Test
    public void backgroundRecoloursAndSchedulesOneRefresh() {
        GeneralActivity a = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        // The default overlay is black with alpha 0x80, 128 of 255, about half opaque.
        assertEquals(Color.parseColor("#80000000"), ((ColorDrawable) a.findViewById(R.id.previewTv).getBackground()).getColor());
        a.findViewById(R.id.bgWhite).performClick();
        // 0x4D is 77 of 255, about 30% alpha over white.
        assertEquals("#4DFFFFFF", GeneralActivity.overlayAlpha30);
        // 6 s is shorter than the 10 s delay, so the white click's refresh is still pending when
        // the black click comes.
        idle(6000);
        a.findViewById(R.id.bgBlack).performClick();
        // 0xE6 is 230 of 255, about 90% alpha over black.
        assertEquals("#E6000000", GeneralActivity.overlayAlpha90);
        idle(6000);
        SeekBar red = a.findViewById(R.id.sbFontR);
        // setProgress fires no touch events, so the release is simulated by calling the listener's
        // onStopTrackingTouch.
        shadowOf(red).getOnSeekBarChangeListener().onStopTrackingTouch(red);
        idle(9900);
        // By now 6 + 6 + 9.9 = 21.9 s have passed since the white click, yet nothing has been
        // sent, so each later click or release dropped the earlier pending refresh.
        assertEquals(0, refreshes());
        idle(30000);
        // After 30 s more, exactly one broadcast has been sent: the one from the release.
        assertEquals(1, refreshes());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts only broadcasts aimed at MultiCalcReceiver by class name; intents with no component
     * are skipped.
     */
    private long refreshes() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.getComponent() != null && i.getComponent().getClassName().equals(MultiCalcReceiver.class.getName())).count();
    }

    /** Presets and an emptied field store the letters; the 10 s and 30 s radios show +Feature and keep 60. */
    @Test
    public void presetsEmptyFieldAndLockedIntervals() {
        GeneralActivity a = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        int[] presets = {R.id.asciiLettersUsedAlt1, R.id.asciiLettersUsedAlt2, R.id.asciiLettersUsedDefault};
        // In each preview, index 0 is the used letter and index 9 a free one (seven used, then
        // three free), so the substrings give the pair the preset must store; the second preset's
        // free letter is a space.
        String[] shown = {"■■■■■■■--- 70%", "*******    70%", "#######... 70%"};
        for (int k = 0; k < 3; k++) {
            a.findViewById(presets[k]).performClick();
            assertTrue(text(a, R.id.asciiPreview).endsWith(shown[k]));
            assertEquals(shown[k].substring(0, 1), prefs.getString("asciiUsed", ""));
            assertEquals(shown[k].substring(9, 10), prefs.getString("asciiFree", ""));
        }
        ((EditText) a.findViewById(R.id.letterUsed)).setText("x");
        ((EditText) a.findViewById(R.id.letterUsed)).setText("");
        // Clearing the used field stores the default "#", not an empty string.
        assertEquals("#", prefs.getString("asciiUsed", ""));
        // The 10 s and 30 s choices are locked: each shows a toast, keeps 60 stored and moves the
        // check back to the 60 s button.
        for (int id : new int[] {R.id.interval10, R.id.interval30}) {
            a.findViewById(id).performClick();
            assertEquals("+Feature", ShadowToast.getTextOfLatestToast());
            assertEquals(60, prefs.getInt("updateInterval", 0));
            assertFalse(((CompoundButton) a.findViewById(id)).isChecked());
            assertTrue(((CompoundButton) a.findViewById(R.id.interval60)).isChecked());
        }
        // One toast for each of the two locked clicks.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
