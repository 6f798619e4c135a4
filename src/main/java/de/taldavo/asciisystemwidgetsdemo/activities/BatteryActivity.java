/*
 * Settings screen for the battery widget. onCreate opens the default shared preferences and one
 * editor; onResume must come after it because it reads them. On each resume it copies the stored
 * values into the opacity bar, temperature checkbox and unit radios, bar-length radios, text-size
 * radios and a 3x3 gravity grid. It then gives every control a listener carrying an integer code
 * that identifies the option. A multi-calc alarm is cancelled on resume and a keep-alive refresh
 * is requested on pause.
 */
package de.taldavo.asciisystemwidgetsdemo.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.R;

import app.ui.BatteryOptionClickListener;
import app.ui.BatteryTempClickListener;
import app.ui.OpacitySeekBarListener;
import app.ui.SettingsCheckListener;
import app.ui.ThemedActivity;

import java.util.ArrayList;
import java.util.List;

import notice.WidgetUtils;

public class BatteryActivity extends ThemedActivity {
    /**
     * Created once in onCreate from prefs; it is null until onCreate has run.
     */
    public SharedPreferences.Editor editor;
    /**
     * Recomputed on every resume; it selects which pixel sizes the text-size radios stand for.
     */
    public boolean isLargeScreen;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.editor = this.prefs.edit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainActivityTwo.cancelMultiCalcAlarm(this);
        this.isLargeScreen = WidgetUtils.isLargeScreen(this);
        SeekBar opaBar = findViewById(R.id.opaSbBattery);
        TextView opaTitle = findViewById(R.id.opaTitleBattery);
        // Opacity is stored as a step of ten percent with a default of 3, so the label reads
        // "30%".
        int opacityValue = this.prefs.getInt("opaValBattery", 3);
        opaBar.setProgress(opacityValue);
        opaTitle.setText(getText(R.string.opacity).toString() + " " + (opacityValue * 10) + "%");
        // The last argument, 0, marks this screen; FlashActivity passes 1 to the same listener
        // class.
        opaBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, opaTitle, 0));
        CheckBox showBatTemp = findViewById(R.id.showBatTemp);
        showBatTemp.setChecked(this.prefs.getBoolean("showBatTemp", true));
        showBatTemp.setOnClickListener(new SettingsCheckListener(this, showBatTemp, 3));
        RadioButton batTempCelsius = findViewById(R.id.batTempCelsius);
        RadioButton batTempFahrenheit = findViewById(R.id.batTempFahrenheit);
        // Both radios read the same key with the same default, so exactly one of them ends up
        // checked.
        batTempCelsius.setChecked(this.prefs.getBoolean("showBatTempC", true));
        batTempFahrenheit.setChecked(!this.prefs.getBoolean("showBatTempC", true));
        // Codes 0 and 1 tell the shared listener which unit was tapped.
        batTempCelsius.setOnClickListener(new BatteryTempClickListener(this, batTempCelsius, batTempFahrenheit, 0));
        batTempFahrenheit.setOnClickListener(new BatteryTempClickListener(this, batTempCelsius, batTempFahrenheit, 1));
        RadioButton percentNone = findViewById(R.id.percentNoneBattery);
        RadioButton percent10 = findViewById(R.id.percent10Battery);
        RadioButton percent20 = findViewById(R.id.percent20Battery);
        RadioButton percent50 = findViewById(R.id.percent50Battery);
        // BatteryOptionClickListener codes on this screen are 1–9 for the gravity grid, 10–13 for
        // bar length, and 14, 15, 16 and 0 for text size.
        percentNone.setOnClickListener(new BatteryOptionClickListener(this, 10));
        percent10.setOnClickListener(new BatteryOptionClickListener(this, 11));
        percent20.setOnClickListener(new BatteryOptionClickListener(this, 12));
        percent50.setOnClickListener(new BatteryOptionClickListener(this, 13));
        // The default is 20. A stored value other than 0, 10, 20 or 50 leaves all four radios
        // unchecked.
        int percentBarLengthNumber = this.prefs.getInt("percentBarLengthBattery", 20);
        if (percentBarLengthNumber == 0) {
            percentNone.setChecked(true);
        } else if (percentBarLengthNumber == 10) {
            percent10.setChecked(true);
        } else if (percentBarLengthNumber == 20) {
            percent20.setChecked(true);
        } else if (percentBarLengthNumber == 50) {
            percent50.setChecked(true);
        }
        RadioButton smallText = findViewById(R.id.smallTextBattery);
        RadioButton mediumText = findViewById(R.id.mediumTextBattery);
        RadioButton largeText = findViewById(R.id.largeTextBattery);
        RadioButton largestText = findViewById(R.id.extraLargeTextBattery);
        smallText.setOnClickListener(new BatteryOptionClickListener(this, 14));
        mediumText.setOnClickListener(new BatteryOptionClickListener(this, 15));
        largeText.setOnClickListener(new BatteryOptionClickListener(this, 16));
        largestText.setOnClickListener(new BatteryOptionClickListener(this, 0));
        // Sizes shift by 2 on large screens: small 14/12, medium 16/14, large 18/16, extra large
        // 20/18 (large/normal). For example, 16 on a normal screen checks largeText.
        int textSize = this.prefs.getInt("textSizeBattery", this.isLargeScreen ? 16 : 14);
        if (textSize == (this.isLargeScreen ? 14 : 12)) {
            smallText.setChecked(true);
        } else if (textSize == (this.isLargeScreen ? 16 : 14)) {
            mediumText.setChecked(true);
        } else if (textSize == (this.isLargeScreen ? 18 : 16)) {
            largeText.setChecked(true);
        } else if (textSize == (!this.isLargeScreen ? 18 : 20)) {
            largestText.setChecked(true);
        }
        // These views are looked up here only to attach listeners; selectGravityButton casts the
        // same ids to RadioButton.
        View topLeft = findViewById(R.id.topLeftBattery);
        View topCenter = findViewById(R.id.topCenterBattery);
        View topRight = findViewById(R.id.topRightBattery);
        View centerLeft = findViewById(R.id.centerLeftBattery);
        View center = findViewById(R.id.centerBattery);
        View centerRight = findViewById(R.id.centerRightBattery);
        View bottomLeft = findViewById(R.id.bottomLeftBattery);
        View bottomCenter = findViewById(R.id.bottomCenterBattery);
        View bottomRight = findViewById(R.id.bottomRightBattery);
        // The stored gravity is a 0-based index compared against 0–8, and the default 4 is the
        // centre button. The listener codes below run 1–9 instead.
        selectGravityButton(this.prefs.getInt("gravityNumberBattery", 4));
        topLeft.setOnClickListener(new BatteryOptionClickListener(this, 1));
        topCenter.setOnClickListener(new BatteryOptionClickListener(this, 2));
        topRight.setOnClickListener(new BatteryOptionClickListener(this, 3));
        centerLeft.setOnClickListener(new BatteryOptionClickListener(this, 4));
        center.setOnClickListener(new BatteryOptionClickListener(this, 5));
        centerRight.setOnClickListener(new BatteryOptionClickListener(this, 6));
        bottomLeft.setOnClickListener(new BatteryOptionClickListener(this, 7));
        bottomCenter.setOnClickListener(new BatteryOptionClickListener(this, 8));
        bottomRight.setOnClickListener(new BatteryOptionClickListener(this, 9));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the alarm cancel in onResume, so the background refresh resumes once the
        // screen is left.
        MainActivityTwo.refreshKeepAlive(this);
    }

    /**
     * Checks only the button at index pos and unchecks the other eight explicitly. A pos outside
     * 0–8 leaves all nine unchecked.
     */
    public final void selectGravityButton(int pos) {
        RadioButton topLeft = findViewById(R.id.topLeftBattery);
        RadioButton topCenter = findViewById(R.id.topCenterBattery);
        RadioButton topRight = findViewById(R.id.topRightBattery);
        RadioButton centerLeft = findViewById(R.id.centerLeftBattery);
        RadioButton center = findViewById(R.id.centerBattery);
        RadioButton centerRight = findViewById(R.id.centerRightBattery);
        RadioButton bottomLeft = findViewById(R.id.bottomLeftBattery);
        RadioButton bottomCenter = findViewById(R.id.bottomCenterBattery);
        RadioButton bottomRight = findViewById(R.id.bottomRightBattery);
        // Row-major order, so index 0 is top-left and index 8 is bottom-right; this matches the
        // default 4 being the centre.
        List<RadioButton> gravityButtons = new ArrayList<>();
        gravityButtons.add(topLeft);
        gravityButtons.add(topCenter);
        gravityButtons.add(topRight);
        gravityButtons.add(centerLeft);
        gravityButtons.add(center);
        gravityButtons.add(centerRight);
        gravityButtons.add(bottomLeft);
        gravityButtons.add(bottomCenter);
        gravityButtons.add(bottomRight);
        for (int i = 0; i < 9; i++) {
            RadioButton actButton = gravityButtons.get(i);
            if (i == pos) {
                actButton.setChecked(true);
            } else {
                actButton.setChecked(false);
            }
        }
    }
}
