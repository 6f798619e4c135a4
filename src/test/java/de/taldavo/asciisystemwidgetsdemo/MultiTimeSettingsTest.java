/*
 * Checks the multi and time settings activities against the default shared preferences. Stored
 * values must show in the controls when a screen opens, and clicking a control must write its key.
 * Grid, size and opacity keys end in Multi or Time. Shared helpers walk the nine-cell position
 * grid, the four size buttons, check boxes and the opacity bar, checking the stored value right
 * after each click. Locked options and display qualifiers have their own tests.
 */
package de.taldavo.asciisystemwidgetsdemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.R.id;
import de.taldavo.asciisystemwidgetsdemo.activities.MultiActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.TimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Multi and time settings screens. */
@RunWith(RobolectricTestRunner.class)
public class MultiTimeSettingsTest {

    /**
     * Cells are in reading order: index k is row k / 3 and column k % 3, which clickGrid depends
     * on.
     */
    private static final int[] MULTI_GRID = {id.topLeftMulti, id.topCenterMulti, id.topRightMulti, id.centerLeftMulti,
            id.centerMulti, id.centerRightMulti, id.bottomLeftMulti, id.bottomCenterMulti, id.bottomRightMulti};
    private static final int[] TIME_GRID = {id.topLeftTime, id.topCenterTime, id.topRightTime, id.centerLeftTime,
            id.centerTime, id.centerRightTime, id.bottomLeftTime, id.bottomCenterTime, id.bottomRightTime};
    /**
     * Size buttons run from small to extra large; clickSizes expects each one to add 2.
     */
    private static final int[] MULTI_SIZES = {id.smallTextMulti, id.mediumTextMulti, id.largeTextMulti, id.extraLargeTextMulti};
    private static final int[] TIME_SIZES = {id.smallTextTime, id.mediumTextTime, id.largeTextTime, id.extraLargeTextTime};

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static boolean on(Activity a, int viewId) {
        return ((CompoundButton) a.findViewById(viewId)).isChecked();
    }

    /**
     * Only the cell at index may be checked; the other eight must be off.
     */
    private static void assertGrid(Activity a, int[] grid, int index) {
        for (int k = 0; k < 9; k++) assertEquals(k == index, on(a, grid[k]));
    }

    /**
     * Column maps to gravityX 3, 17, 5 and row to gravityY 48, 17, 80 (Android Gravity LEFT,
     * CENTER, RIGHT and TOP, CENTER, BOTTOM); for example, k = 5 is row 1, column 2, giving number
     * 5, x 5 and y 17.
     */
    private void clickGrid(Activity a, int[] grid, String w) {
        for (int k = 0; k < 9; k++) {
            a.findViewById(grid[k]).performClick();
            assertEquals(k, prefs.getInt("gravityNumber" + w, -1));
            assertEquals(new int[] {3, 17, 5}[k % 3], prefs.getInt("gravityX" + w, -1));
            assertEquals(new int[] {48, 17, 80}[k / 3], prefs.getInt("gravityY" + w, -1));
            assertGrid(a, grid, k);
        }
    }

    /**
     * Stored sizes are small, small + 2, + 4, + 6; with small 12 that is 12, 14, 16, 18.
     */
    private void clickSizes(Activity a, int[] sizes, String key, int small) {
        for (int k = 0; k < 4; k++) {
            a.findViewById(sizes[k]).performClick();
            assertEquals(small + 2 * k, prefs.getInt(key, -1));
        }
    }

    /**
     * The state before the click is also the default passed to getBoolean, so a key the click
     * never wrote fails the check for the opposite value.
     */
    private void clickBoxes(Activity a, int[] boxes, String[] keys) {
        for (int k = 0; k < boxes.length; k++) {
            boolean was = on(a, boxes[k]);
            a.findViewById(boxes[k]).performClick();
            assertEquals(keys[k], !was, prefs.getBoolean(keys[k], was));
        }
    }

    /**
     * Progress 4 is shown as 40%, so the bar counts tenths; the release is called on the listener
     * because setProgress sends no touch events.
     */
    private void dragOpacity(Activity a, int bar, int title, String key) {
        SeekBar sb = a.findViewById(bar);
        sb.setProgress(4);
        shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
        assertEquals(4, prefs.getInt(key, -1));
        assertEquals(a.getString(R.string.opacity) + " 40%", ((TextView) a.findViewById(title)).getText().toString());
    }

    /** Multi screen: filled from prefs, and each free control stores what it shows. */
    @Test
    public void multiScreenFilledAndStored() {
        // Size 18 is 12 + 3 × 2, the extra large button; cell 2 is top-right.
        prefs.edit().putInt("opaValMulti", 7).putInt("percentBarLengthMulti", 50).putInt("textSizeMulti", 18)
                .putInt("gravityNumberMulti", 2).putBoolean("multiShowMem", false).putBoolean("multiShowDate", false).commit();
        var c = Robolectric.buildActivity(MultiActivity.class).setup();
        MultiActivity a = c.get();
        assertEquals(7, ((SeekBar) a.findViewById(id.opaSbMulti)).getProgress());
        // showTime was never stored, yet it opens checked.
        assertTrue(on(a, id.percent50Multi) && on(a, id.extraLargeTextMulti) && on(a, id.showTime));
        assertFalse(on(a, id.showMem) || on(a, id.showDateMulti));
        assertGrid(a, MULTI_GRID, 2);
        dragOpacity(a, id.opaSbMulti, id.opaTitleMulti, "opaValMulti");
        int[] lengths = {id.percentNoneMulti, id.percent10Multi, id.percent20Multi, id.percent50Multi};
        for (int k = 0; k < 4; k++) {
            a.findViewById(lengths[k]).performClick();
            // The four length buttons store 0, 10, 20 and 50 in that order.
            assertEquals(new int[] {0, 10, 20, 50}[k], prefs.getInt("percentBarLengthMulti", -1));
        }
        clickSizes(a, MULTI_SIZES, "textSizeMulti", 12);
        clickGrid(a, MULTI_GRID, "Multi");
        // Only the free boxes are here; the locked ones are covered by multiLockedOptions.
        clickBoxes(a, new int[] {id.showTime, id.showSpacer1, id.showMem, id.showInternalSd, id.showBat, id.showDateMulti},
                new String[] {"multiShowTime", "multiShowSpacer1", "multiShowMem", "multiShowIntSd", "multiShowBat", "multiShowDate"});
        c.pause();
    }

    /** Locked multi options show +Feature, stay off and store off. */
    @Test
    public void multiLockedOptions() {
        MultiActivity a = Robolectric.buildActivity(MultiActivity.class).setup().get();
        int[] boxes = {id.showExternalSd, id.showSpacer2, id.showBatTemp, id.showNet, id.showUptimeMulti, id.showSeconds};
        // showBatTemp has no key, so for it only the check state and the toast are verified.
        String[] keys = {"multiShowExtSd", "multiShowSpacer2", null, "multiShowNet", "multiShowUptime", "showSeconds"};
        for (int k = 0; k < boxes.length; k++) {
            assertFalse(on(a, boxes[k]));
            a.findViewById(boxes[k]).performClick();
            assertFalse(on(a, boxes[k]));
            // With default true, a false result means the key exists and holds false.
            if (keys[k] != null) assertFalse(prefs.getBoolean(keys[k], true));
        }
        // One toast for each of the six locked boxes.
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals("+Feature", ShadowToast.getTextOfLatestToast());
    }

    /** Time screen: filled from prefs, and each control stores what it shows. */
    @Test
    public void timeScreenFilledAndStored() {
        // Size 16 is 12 + 2 × 2, the large button; cell 0 is top-left.
        prefs.edit().putInt("opaValTime", 5).putInt("textSizeTime", 16).putInt("gravityNumberTime", 0)
                .putBoolean("showUptimeTime", false).commit();
        var c = Robolectric.buildActivity(TimeActivity.class).setup();
        TimeActivity a = c.get();
        assertEquals(5, ((SeekBar) a.findViewById(id.opaSbTime)).getProgress());
        // Opacity 5 reads as 50%, the same tenths as in dragOpacity.
        assertEquals(a.getString(R.string.opacity) + " 50%", ((TextView) a.findViewById(id.opaTitleTime)).getText().toString());
        assertTrue(on(a, id.largeTextTime) && on(a, id.showDate));
        // showSecondsTime was never stored and opens unchecked.
        assertFalse(on(a, id.showUptimeTime) || on(a, id.showSecondsTime));
        assertGrid(a, TIME_GRID, 0);
        dragOpacity(a, id.opaSbTime, id.opaTitleTime, "opaValTime");
        clickSizes(a, TIME_SIZES, "textSizeTime", 12);
        clickGrid(a, TIME_GRID, "Time");
        clickBoxes(a, new int[] {id.showDate, id.showUptimeTime, id.showSecondsTime},
                new String[] {"showDateTime", "showUptimeTime", "showSecondsTime"});
        c.pause();
    }

    /** Nothing stored: centre, 20 %, medium; large screens (multi) and dark mode (time) use sizes 2 larger. */
    @Test
    public void defaultsAndLargerSizes() {
        MultiActivity m = Robolectric.buildActivity(MultiActivity.class).setup().get();
        // Cell 4 is the centre of the grid.
        assertGrid(m, MULTI_GRID, 4);
        assertTrue(on(m, id.percent20Multi) && on(m, id.mediumTextMulti));
        TimeActivity t = Robolectric.buildActivity(TimeActivity.class).setup().get();
        assertGrid(t, TIME_GRID, 4);
        assertTrue(on(t, id.mediumTextTime) && on(t, id.showDate) && on(t, id.showUptimeTime));
        // The time opacity bar starts at 3 when nothing is stored.
        assertEquals(3, ((SeekBar) t.findViewById(id.opaSbTime)).getProgress());
        // Qualifiers affect only activities built afterwards, so both screens are rebuilt below.
        RuntimeEnvironment.setQualifiers("+large-night");
        m = Robolectric.buildActivity(MultiActivity.class).setup().get();
        assertTrue(on(m, id.mediumTextMulti));
        // The base rises from 12 to 14, so the four buttons now store 14, 16, 18 and 20.
        clickSizes(m, MULTI_SIZES, "textSizeMulti", 14);
        t = Robolectric.buildActivity(TimeActivity.class).setup().get();
        assertTrue(on(t, id.mediumTextTime));
        clickSizes(t, TIME_SIZES, "textSizeTime", 14);
    }
}
