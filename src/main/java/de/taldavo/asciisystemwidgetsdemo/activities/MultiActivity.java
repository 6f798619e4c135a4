/*
 * Settings screen for the multi-info widget that copies stored preferences into its controls and
 * wires each control to a listener. onCreate inflates the layout and opens the default shared
 * preferences once. Every onResume cancels the multi calc alarm, reads each stored value (opacity
 * step, percent bar length, text size, gravity slot and the visibility flags), checks the matching
 * control, and attaches a fresh listener carrying a numeric code. onPause calls
 * MainActivityTwo.refreshKeepAlive. The prefs and editor fields must be set before onResume reads
 * them, which the lifecycle order of onCreate before onResume guarantees.
 */
package de.taldavo.asciisystemwidgetsdemo.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.R;

import app.ui.ThemedActivity;
import app.ui.OpacitySeekBarListener;
import app.ui.MultiSettingsClickListener;
import app.ui.MultiCheckClickListener;

import java.util.ArrayList;

import notice.WidgetUtils;

public class MultiActivity extends ThemedActivity {

    /**
     * Default shared preferences, opened in onCreate; onResume reads every control's state from
     * it, so it must be set first.
     */
    public SharedPreferences prefs;
    /**
     * Single editor taken once in onCreate and kept for the activity's life; nothing in this class
     * writes through it.
     */
    public SharedPreferences.Editor editor;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Refreshed on every onResume; it picks which set of text sizes (12 to 18, or 14 to 20) the
     * size buttons map to.
     */
    public boolean largeScreen;

    /**
     * Checks the gravity button at index number in a 3×3 grid ordered row by row, from top-left 0
     * to bottom-right 8, and unchecks the other eight. A number outside 0..8, such as a stored 9,
     * leaves all nine unchecked.
     */
    public final void highlightGravityButton(int number) {
        RadioButton topLeftMulti = findViewById(R.id.topLeftMulti);
        RadioButton topCenterMulti = findViewById(R.id.topCenterMulti);
        RadioButton topRightMulti = findViewById(R.id.topRightMulti);
        RadioButton centerLeftMulti = findViewById(R.id.centerLeftMulti);
        RadioButton centerMulti = findViewById(R.id.centerMulti);
        RadioButton centerRightMulti = findViewById(R.id.centerRightMulti);
        RadioButton bottomLeftMulti = findViewById(R.id.bottomLeftMulti);
        RadioButton bottomCenterMulti = findViewById(R.id.bottomCenterMulti);
        RadioButton bottomRightMulti = findViewById(R.id.bottomRightMulti);

        ArrayList<RadioButton> arrayB = new ArrayList<RadioButton>();
        arrayB.add(topLeftMulti);
        arrayB.add(topCenterMulti);
        arrayB.add(topRightMulti);
        arrayB.add(centerLeftMulti);
        arrayB.add(centerMulti);
        arrayB.add(centerRightMulti);
        arrayB.add(bottomLeftMulti);
        arrayB.add(bottomCenterMulti);
        arrayB.add(bottomRightMulti);

        // The bound 9 must match the nine buttons added above; a larger bound would make get throw
        // IndexOutOfBoundsException.
        for (int i=0; i < 9; i++) {
            RadioButton radio = arrayB.get(i);
            if (i==number) {
                radio.setChecked(true);
            }
            else {
                radio.setChecked(false);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Counterpart of the cancelMultiCalcAlarm call at the start of onResume: the alarm is
        // cancelled while this screen is in front, and refreshKeepAlive runs when it leaves.
        MainActivityTwo.refreshKeepAlive(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        MainActivityTwo.cancelMultiCalcAlarm(this);
        // Re-read on each resume rather than cached from onCreate, and it must be set before the
        // text-size block below uses it.
        largeScreen = WidgetUtils.isLargeScreen(this);

        final SeekBar sbOpa = findViewById(R.id.opaSbMulti);
        final TextView txtOpa = findViewById(R.id.opaTitleMulti);
        // Opacity is kept as a step with default 3. The label shows the step times ten, so 3 shows
        // the opacity string followed by 30%.
        int opaVal = prefs.getInt("opaValMulti", 3);
        sbOpa.setProgress(opaVal);
        txtOpa.setText(getText(R.string.opacity)
                .toString() + " " + Integer.toString(opaVal*10) + "%");
        // Attached after setProgress, so the programmatic progress change above happens before
        // this listener is in place. Each settings screen passes its own number here: 3 here, 4
        // for network stats and 5 for storage.
        sbOpa.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, txtOpa, 3));


        RadioButton percentNone = findViewById(R.id.percentNoneMulti);
        RadioButton percent10 = findViewById(R.id.percent10Multi);
        RadioButton percent20 = findViewById(R.id.percent20Multi);
        RadioButton percent50 = findViewById(R.id.percent50Multi);

        // The listener codes 0, 8, 9 and 10 are not the bar lengths; the stored lengths 0, 10, 20
        // and 50 are read back below.
        percentNone.setOnClickListener(new MultiSettingsClickListener(this, 0));
        percent10.setOnClickListener(new MultiSettingsClickListener(this, 8));
        percent20.setOnClickListener(new MultiSettingsClickListener(this, 9));
        percent50.setOnClickListener(new MultiSettingsClickListener(this, 10));

        int percentBarLength;
        percentBarLength = prefs.getInt("percentBarLengthMulti", 20);
        // The default of 20 checks the 20% button; any other stored length, such as 30, leaves all
        // four unchecked.
        if (percentBarLength == 0) {
            percentNone.setChecked(true);
        } else if (percentBarLength == 10) {
            percent10.setChecked(true);
        } else if (percentBarLength == 20) {
            percent20.setChecked(true);
        } else if (percentBarLength == 50) {
            percent50.setChecked(true);
        }

        RadioButton small = findViewById(R.id.smallTextMulti);
        RadioButton medium = findViewById(R.id.mediumTextMulti);
        RadioButton large = findViewById(R.id.largeTextMulti);
        RadioButton xlarge = findViewById(R.id.extraLargeTextMulti);

        small.setOnClickListener(new MultiSettingsClickListener(this, 11));
        medium.setOnClickListener(new MultiSettingsClickListener(this, 12));
        large.setOnClickListener(new MultiSettingsClickListener(this, 13));
        xlarge.setOnClickListener(new MultiSettingsClickListener(this, 14));

        int textSize;
        // Text size defaults to the medium value for the screen class. For example, on a large
        // screen a stored 18 matches the third branch and checks large, while on a small screen 18
        // checks extra large instead. A value of 15 matches nothing on either, so no button is
        // checked.
        textSize = prefs.getInt("textSizeMulti", largeScreen ? 16 : 14);
        if (textSize == (largeScreen ? 14 : 12)) {
            small.setChecked(true);
        } else if (textSize == (largeScreen ? 16 : 14)) {
            medium.setChecked(true);
        } else if (textSize == (largeScreen ? 18 : 16)) {
            large.setChecked(true);
        } else if (textSize == (largeScreen ? 20: 18)) {
            xlarge.setChecked(true);
        }

        final RadioButton topLeftMulti = findViewById(R.id.topLeftMulti);
        final RadioButton topCenterMulti = findViewById(R.id.topCenterMulti);
        final RadioButton topRightMulti = findViewById(R.id.topRightMulti);
        final RadioButton centerLeftMulti = findViewById(R.id.centerLeftMulti);
        final RadioButton centerMulti = findViewById(R.id.centerMulti);
        final RadioButton centerRightMulti = findViewById(R.id.centerRightMulti);
        final RadioButton bottomLeftMulti = findViewById(R.id.bottomLeftMulti);
        final RadioButton bottomCenterMulti = findViewById(R.id.bottomCenterMulti);
        final RadioButton bottomRightMulti = findViewById(R.id.bottomRightMulti);

        // show saved gravity
        int gravityNumber = prefs.getInt("gravityNumberMulti", 4);
        // The default of 4 is the centre button. highlightGravityButton looks the views up again
        // by itself, so it does not use the locals above.
        highlightGravityButton(gravityNumber);

        // Gravity codes run 15, 16, then 1 to 7 across the grid, so they are not the 0..8 index
        // that highlightGravityButton takes.
        topLeftMulti.setOnClickListener(new MultiSettingsClickListener(this, 15));
        topCenterMulti.setOnClickListener(new MultiSettingsClickListener(this, 16));
        topRightMulti.setOnClickListener(new MultiSettingsClickListener(this, 1));
        centerLeftMulti.setOnClickListener(new MultiSettingsClickListener(this, 2));
        centerMulti.setOnClickListener(new MultiSettingsClickListener(this, 3));
        centerRightMulti.setOnClickListener(new MultiSettingsClickListener(this, 4));
        bottomLeftMulti.setOnClickListener(new MultiSettingsClickListener(this, 5));
        bottomCenterMulti.setOnClickListener(new MultiSettingsClickListener(this, 6));
        bottomRightMulti.setOnClickListener(new MultiSettingsClickListener(this, 7));


        // multi info settings
        CheckBox showTime = findViewById(R.id.showTime);
        CheckBox showSpacer1 = findViewById(R.id.showSpacer1);
        CheckBox showMem = findViewById(R.id.showMem);
        CheckBox showInternal = findViewById(R.id.showInternalSd);
        CheckBox showExternal = findViewById(R.id.showExternalSd);
        CheckBox showBat = findViewById(R.id.showBat);
        CheckBox showBatTemp = findViewById(R.id.showBatTemp);
        CheckBox showSpacer2 = findViewById(R.id.showSpacer2);
        CheckBox showNet = findViewById(R.id.showNet);

        // Each box shows its stored flag. Time, first spacer, memory, internal storage and battery
        // default to true, and the rest default to false.
        showTime.setChecked(prefs.getBoolean("multiShowTime", true));
        showSpacer1.setChecked(prefs.getBoolean("multiShowSpacer1", true));
        showMem.setChecked(prefs.getBoolean("multiShowMem", true));
        showInternal.setChecked(prefs.getBoolean("multiShowIntSd", true));
        showExternal.setChecked(prefs.getBoolean("multiShowExtSd", false));
        showBat.setChecked(prefs.getBoolean("multiShowBat", true));
        showBatTemp.setChecked(false);
        showSpacer2.setChecked(prefs.getBoolean("multiShowSpacer2", false));
        showNet.setChecked(prefs.getBoolean("multiShowNet", false));

        // Codes follow registration order, not layout order: the second spacer gets 6 and battery
        // temperature gets 7. Running onResume again replaces each listener, since a view holds
        // only one click listener.
        showTime.setOnClickListener(new MultiCheckClickListener(this, showTime, 0));
        showSpacer1.setOnClickListener(new MultiCheckClickListener(this, showSpacer1, 1));
        showMem.setOnClickListener(new MultiCheckClickListener(this, showMem, 2));
        showInternal.setOnClickListener(new MultiCheckClickListener(this, showInternal, 3));
        showExternal.setOnClickListener(new MultiCheckClickListener(this, showExternal, 4));
        showBat.setOnClickListener(new MultiCheckClickListener(this, showBat, 5));
        showSpacer2.setOnClickListener(new MultiCheckClickListener(this, showSpacer2, 6));
        showBatTemp.setOnClickListener(new MultiCheckClickListener(this, showBatTemp, 7));
        showNet.setOnClickListener(new MultiCheckClickListener(this, showNet, 8));


        // other special settings
        CheckBox showDate = findViewById(R.id.showDateMulti);
        CheckBox showUptime = findViewById(R.id.showUptimeMulti);
        CheckBox showSeconds = findViewById(R.id.showSeconds);

        // Date defaults to on; uptime and seconds default to off.
        showDate.setChecked(prefs.getBoolean("multiShowDate", true));
        showUptime.setChecked(prefs.getBoolean("multiShowUptime", false));
        showSeconds.setChecked(prefs.getBoolean("showSeconds", false));

        // Continues the same code sequence, 9 to 11, after the nine info boxes.
        showDate.setOnClickListener(new MultiCheckClickListener(this, showDate, 9));
        showUptime.setOnClickListener(new MultiCheckClickListener(this, showUptime, 10));
        showSeconds.setOnClickListener(new MultiCheckClickListener(this, showSeconds, 11));
    }

}
