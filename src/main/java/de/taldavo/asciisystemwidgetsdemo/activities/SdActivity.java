/*
 * Settings screen for the storage widget, built the same way as the multi-info screen. onCreate
 * opens shared preferences once. Each onResume cancels the multi calc alarm, loads the stored
 * opacity step, percent-bar length, text size and gravity slot into the controls, and attaches
 * SdSettingsClickListener instances with numeric codes. onPause only calls refreshKeepAlive, and
 * nothing in this class writes preferences.
 */
package de.taldavo.asciisystemwidgetsdemo.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.R;

import app.ui.ThemedActivity;
import app.ui.OpacitySeekBarListener;
import app.ui.SdSettingsClickListener;

import java.util.ArrayList;

import notice.WidgetUtils;

public class SdActivity extends ThemedActivity {

    /**
     * Opened in onCreate, which runs before onResume reads it.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public boolean largeScreen;

    /**
     * Checks button number of the 3×3 grid, row by row (0 top-left, 4 centre, 8 bottom-right), and
     * unchecks the rest; any other number clears all nine.
     */
    public final void highlightGravityButton(int number) {

        RadioButton topLeftSd = findViewById(R.id.topLeftSd);
        RadioButton topCenterSd = findViewById(R.id.topCenterSd);
        RadioButton topRightSd = findViewById(R.id.topRightSd);
        RadioButton centerLeftSd = findViewById(R.id.centerLeftSd);
        RadioButton centerSd = findViewById(R.id.centerSd);
        RadioButton centerRightSd = findViewById(R.id.centerRightSd);
        RadioButton bottomLeftSd = findViewById(R.id.bottomLeftSd);
        RadioButton bottomCenterSd = findViewById(R.id.bottomCenterSd);
        RadioButton bottomRightSd = findViewById(R.id.bottomRightSd);

        ArrayList<RadioButton> arrayB = new ArrayList<RadioButton>();
        arrayB.add(topLeftSd);
        arrayB.add(topCenterSd);
        arrayB.add(topRightSd);
        arrayB.add(centerLeftSd);
        arrayB.add(centerSd);
        arrayB.add(centerRightSd);
        arrayB.add(bottomLeftSd);
        arrayB.add(bottomCenterSd);
        arrayB.add(bottomRightSd);

        // The bound 9 equals the list size, so changing the grid means changing both.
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
        setContentView(R.layout.activity_sd);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
    }

    @Override
    public final void onResume() {
        super.onResume();

        MainActivityTwo.cancelMultiCalcAlarm(this);
        // Read before the text-size block, which depends on it.
        largeScreen = WidgetUtils.isLargeScreen(this);

        final SeekBar sbOpa = findViewById(R.id.opaSbSd);
        final TextView txtOpa = findViewById(R.id.opaTitleSd);
        // Step 3 by default, labelled 30%, since the label is the step times ten.
        int opaVal = prefs.getInt("opaValSd", 3);
        sbOpa.setProgress(opaVal);
        txtOpa.setText(getText(R.string.opacity)
                .toString() + " " + Integer.toString(opaVal*10) + "%");
        // The storage screen passes 5 to the shared opacity listener.
        sbOpa.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, txtOpa, 5));


        RadioButton percentNone = findViewById(R.id.percentNoneSd);
        RadioButton percent10 = findViewById(R.id.percent10Sd);
        RadioButton percent20 = findViewById(R.id.percent20Sd);
        RadioButton percent50 = findViewById(R.id.percent50Sd);

        // Codes 0, 8, 9 and 10 pick the bar options; they are the same codes as on the multi
        // screen but go to SdSettingsClickListener.
        percentNone.setOnClickListener(new SdSettingsClickListener(this, 0));
        percent10.setOnClickListener(new SdSettingsClickListener(this, 8));
        percent20.setOnClickListener(new SdSettingsClickListener(this, 9));
        percent50.setOnClickListener(new SdSettingsClickListener(this, 10));

        int percentBarLength;
        percentBarLength = prefs.getInt("percentBarLengthSd", 20);
        // The default length of 20 checks the 20% button; a length other than 0, 10, 20 or 50
        // checks none.
        if (percentBarLength == 0) {
            percentNone.setChecked(true);
        } else if (percentBarLength == 10) {
            percent10.setChecked(true);
        } else if (percentBarLength == 20) {
            percent20.setChecked(true);
        } else if (percentBarLength == 50) {
            percent50.setChecked(true);
        }

        RadioButton small = findViewById(R.id.smallTextSd);
        RadioButton medium = findViewById(R.id.mediumTextSd);
        RadioButton large = findViewById(R.id.largeTextSd);
        RadioButton xlarge = findViewById(R.id.extraLargeTextSd);

        small.setOnClickListener(new SdSettingsClickListener(this, 11));
        medium.setOnClickListener(new SdSettingsClickListener(this, 12));
        large.setOnClickListener(new SdSettingsClickListener(this, 13));
        xlarge.setOnClickListener(new SdSettingsClickListener(this, 14));

        int textSize;
        // For example, on a small screen with nothing stored the size is 14 and medium is checked;
        // on a large screen with 20 stored, extra large is checked.
        textSize = prefs.getInt("textSizeSd", largeScreen ? 16 : 14);
        if (textSize == (largeScreen ? 14 : 12)) {
            small.setChecked(true);
        } else if (textSize == (largeScreen ? 16 : 14)) {
            medium.setChecked(true);
        } else if (textSize == (largeScreen ? 18 : 16)) {
            large.setChecked(true);
        } else if (textSize == (largeScreen ? 20: 18)) {
            xlarge.setChecked(true);
        }

        final RadioButton topLeftSd = findViewById(R.id.topLeftSd);
        final RadioButton topCenterSd = findViewById(R.id.topCenterSd);
        final RadioButton topRightSd = findViewById(R.id.topRightSd);
        final RadioButton centerLeftSd = findViewById(R.id.centerLeftSd);
        final RadioButton centerSd = findViewById(R.id.centerSd);
        final RadioButton centerRightSd = findViewById(R.id.centerRightSd);
        final RadioButton bottomLeftSd = findViewById(R.id.bottomLeftSd);
        final RadioButton bottomCenterSd = findViewById(R.id.bottomCenterSd);
        final RadioButton bottomRightSd = findViewById(R.id.bottomRightSd);

        // show saved gravity
        int gravityNumber = prefs.getInt("gravityNumberSd", 4);
        // The default of 4 highlights the centre button.
        highlightGravityButton(gravityNumber);

        // Gravity codes run 15, 16, then 1 to 7, the same sequence as the multi screen.
        topLeftSd.setOnClickListener(new SdSettingsClickListener(this, 15));
        topCenterSd.setOnClickListener(new SdSettingsClickListener(this, 16));
        topRightSd.setOnClickListener(new SdSettingsClickListener(this, 1));
        centerLeftSd.setOnClickListener(new SdSettingsClickListener(this, 2));
        centerSd.setOnClickListener(new SdSettingsClickListener(this, 3));
        centerRightSd.setOnClickListener(new SdSettingsClickListener(this, 4));
        bottomLeftSd.setOnClickListener(new SdSettingsClickListener(this, 5));
        bottomCenterSd.setOnClickListener(new SdSettingsClickListener(this, 6));
        bottomRightSd.setOnClickListener(new SdSettingsClickListener(this, 7));


    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs when leaving the screen, the counterpart of the alarm cancel at the start of
        // onResume.
        MainActivityTwo.refreshKeepAlive(this);
    }

}
