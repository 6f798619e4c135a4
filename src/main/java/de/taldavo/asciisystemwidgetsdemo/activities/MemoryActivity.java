/*
 * Settings screen for the memory display: each resume reads the stored opacity, percent-bar
 * length, text size and position from preferences, shows them on a seek bar and radio buttons, and
 * attaches listeners that receive this activity and a numeric code. The nine position radios form
 * a 3 by 3 grid, and selectGravityButton keeps exactly one of them checked by hand. Resuming the
 * screen cancels the multi-calc alarm and pausing it calls refreshKeepAlive, both through
 * MainActivityTwo.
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
import app.ui.MemorySettingsClickListener;

import java.util.ArrayList;
import java.util.List;

import notice.WidgetUtils;

public class MemoryActivity extends ThemedActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set on each resume; it shifts every text-size value up by 2, so medium is 16 on large
     * screens and 14 otherwise.
     */
    public boolean largeScreen;

    /**
     * The index runs row by row through the grid, 0 top-left to 8 bottom-right, so 4 is center.
     * The chosen button is checked and all others are unchecked, and a value outside 0 to 8 leaves
     * none checked.
     */
    public final void selectGravityButton(int newNumber) {
        RadioButton topLeft = findViewById(R.id.topLeftMem);
        RadioButton topCenter = findViewById(R.id.topCenterMem);
        RadioButton topRight = findViewById(R.id.topRightMem);
        RadioButton centerLeft = findViewById(R.id.centerLeftMem);
        RadioButton center = findViewById(R.id.centerMem);
        RadioButton centerRight = findViewById(R.id.centerRightMem);
        RadioButton bottomLeft = findViewById(R.id.bottomLeftMem);
        RadioButton bottomCenter = findViewById(R.id.bottomCenterMem);
        RadioButton bottomRight = findViewById(R.id.bottomRightMem);

        List<RadioButton> list = new ArrayList<>();
        list.add(topLeft);
        list.add(topCenter);
        list.add(topRight);
        list.add(centerLeft);
        list.add(center);
        list.add(centerRight);
        list.add(bottomLeft);
        list.add(bottomCenter);
        list.add(bottomRight);

        for (int i = 0; i < 9; i++) {
            RadioButton cb = list.get(i);
            if (i == newNumber) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        MainActivityTwo.cancelMultiCalcAlarm(this);

        largeScreen = WidgetUtils.isLargeScreen(this);

        SeekBar opaSb = findViewById(R.id.opaSbMem);
        TextView opaTv = findViewById(R.id.opaTitleMem);

        // Stored in tenths: the default 3 puts the seek bar at 3 and the title at 30%.
        int opacityValue = prefs.getInt("opaValMemory", 3);
        opaSb.setProgress(opacityValue);
        opaTv.setText(getText(R.string.opacity).toString() + " " + (opacityValue * 10) + "%");
        opaSb.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, opaTv, 2));

        RadioButton percentNone = findViewById(R.id.percentNoneMem);
        RadioButton percent10 = findViewById(R.id.percent10Mem);
        RadioButton percent20 = findViewById(R.id.percent20Mem);
        RadioButton percent50 = findViewById(R.id.percent50Mem);
        // The listener codes are not the bar lengths: 0 is for none, and 8, 9 and 10 are for 10,
        // 20 and 50.
        percentNone.setOnClickListener(new MemorySettingsClickListener(this, 0));
        percent10.setOnClickListener(new MemorySettingsClickListener(this, 8));
        percent20.setOnClickListener(new MemorySettingsClickListener(this, 9));
        percent50.setOnClickListener(new MemorySettingsClickListener(this, 10));
        // The default 20 selects percent20; a stored value other than 0, 10, 20 or 50 leaves all
        // four unchecked.
        int percentBarLength = prefs.getInt("percentBarLengthMemory", 20);
        if (percentBarLength == 0) percentNone.setChecked(true);
        else if (percentBarLength == 10) percent10.setChecked(true);
        else if (percentBarLength == 20) percent20.setChecked(true);
        else if (percentBarLength == 50) percent50.setChecked(true);

        RadioButton small = findViewById(R.id.smallTextMem);
        RadioButton medium = findViewById(R.id.mediumTextMem);
        RadioButton large = findViewById(R.id.largeTextMem);
        RadioButton extraLarge = findViewById(R.id.extraLargeTextMem);
        small.setOnClickListener(new MemorySettingsClickListener(this, 11));
        medium.setOnClickListener(new MemorySettingsClickListener(this, 12));
        large.setOnClickListener(new MemorySettingsClickListener(this, 13));
        extraLarge.setOnClickListener(new MemorySettingsClickListener(this, 14));
        // The default and the four choices depend on screen size: small screens use 12, 14, 16 and
        // 18, large ones 14, 16, 18 and 20. A value stored under the other size class can
        // therefore match a different button or none; for example, 12 on a large screen checks
        // nothing.
        int textSize = prefs.getInt("textSizeMemory",
                largeScreen ?
                        16 :
                        14
        );
        if (textSize == (largeScreen ?
                14 :
                12)) {
            small.setChecked(true);
        } else if (textSize == (largeScreen ?
                16 :
                14)) {
            medium.setChecked(true);
        } else if (textSize == (largeScreen ?
                18 :
                16)) {
            large.setChecked(true);
        } else if (textSize == (largeScreen ?
                20 :
                18)) {
            extraLarge.setChecked(true);
        }

        RadioButton topLeft = findViewById(R.id.topLeftMem);
        RadioButton topCenter = findViewById(R.id.topCenterMem);
        RadioButton topRight = findViewById(R.id.topRightMem);
        RadioButton centerLeft = findViewById(R.id.centerLeftMem);
        RadioButton center = findViewById(R.id.centerMem);
        RadioButton centerRight = findViewById(R.id.centerRightMem);
        RadioButton bottomLeft = findViewById(R.id.bottomLeftMem);
        RadioButton bottomCenter = findViewById(R.id.bottomCenterMem);
        RadioButton bottomRight = findViewById(R.id.bottomRightMem);

        // The default 4 selects the center button.
        selectGravityButton(prefs.getInt("gravityNumberMemory", 4));

        // These codes do not follow grid order: 15 and 16 are for top-left and top-center, then 1
        // to 7 cover the rest in row order.
        topLeft.setOnClickListener(new MemorySettingsClickListener(this, 15));
        topCenter.setOnClickListener(new MemorySettingsClickListener(this, 16));
        topRight.setOnClickListener(new MemorySettingsClickListener(this, 1));
        centerLeft.setOnClickListener(new MemorySettingsClickListener(this, 2));
        center.setOnClickListener(new MemorySettingsClickListener(this, 3));
        centerRight.setOnClickListener(new MemorySettingsClickListener(this, 4));
        bottomLeft.setOnClickListener(new MemorySettingsClickListener(this, 5));
        bottomCenter.setOnClickListener(new MemorySettingsClickListener(this, 6));
        bottomRight.setOnClickListener(new MemorySettingsClickListener(this, 7));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
    }

    @Override
    public final void onPause() {
        super.onPause();

        MainActivityTwo.refreshKeepAlive(this);
    }
}
