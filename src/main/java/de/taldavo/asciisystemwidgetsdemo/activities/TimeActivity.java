/*
 * Lets the user set up the time widget. onResume reads opacity, text size, position and three
 * show/hide options from the default shared preferences, checks the matching controls, and
 * attaches a listener with an integer code to each control. The prefs and editor fields created in
 * onCreate are public, so the listeners that receive this activity can reach them. Each resume
 * calls MainActivityTwo.cancelMultiCalcAlarm and each pause calls
 * MainActivityTwo.refreshKeepAlive.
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

import app.ui.OpacitySeekBarListener;
import app.ui.SettingsCheckListener;
import app.ui.ThemedActivity;
import app.ui.TimeSettingsClickListener;

import java.util.ArrayList;

import notice.WidgetUtils;

public class TimeActivity extends ThemedActivity {
    /**
     * Set in onCreate, so it is non-null by the time onResume reads every stored setting from it.
     */
    public SharedPreferences prefs;
    /**
     * One editor, obtained once from prefs in onCreate and kept for the life of the activity.
     */
    public SharedPreferences.Editor editor;
    /**
     * Refreshed on every onResume from WidgetUtils.isDarkMode, and it decides which font size each
     * size button stands for.
     */
    public boolean darkMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
    }

    /**
     * Checks exactly one of the nine position buttons and unchecks the other eight. index counts
     * row by row from top-left (0) to bottom-right (8), so 4 is the center and 5 is center-right.
     * An index outside 0..8 leaves every button unchecked.
     */
    public final void selectGravity(int index) {
        final RadioButton topLeftTime = (RadioButton) this.findViewById(R.id.topLeftTime);
        final RadioButton topCenter = (RadioButton) this.findViewById(R.id.topCenterTime);
        final RadioButton topRight = (RadioButton) this.findViewById(R.id.topRightTime);

        final RadioButton centerLeft = (RadioButton) this.findViewById(R.id.centerLeftTime);
        final RadioButton center = (RadioButton) this.findViewById(R.id.centerTime);
        final RadioButton centerRight = (RadioButton) this.findViewById(R.id.centerRightTime);

        final RadioButton bottomLeft = (RadioButton) this.findViewById(R.id.bottomLeftTime);
        final RadioButton bottomCenter = (RadioButton) this.findViewById(R.id.bottomCenterTime);
        final RadioButton bottomRight = (RadioButton) this.findViewById(R.id.bottomRightTime);

        final ArrayList<RadioButton> list = new ArrayList<>();
        list.add(topLeftTime);
        list.add(topCenter);
        list.add(topRight);

        list.add(centerLeft);
        list.add(center);
        list.add(centerRight);

        list.add(bottomLeft);
        list.add(bottomCenter);
        list.add(bottomRight);

        // Every button is set explicitly, so a previously checked button is cleared as well.
        for (int i = 0; i < list.size(); i++) {
            RadioButton button = list.get(i);

            if (i == index) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        MainActivityTwo.cancelMultiCalcAlarm(this);

        darkMode = WidgetUtils.isDarkMode(this);

        final SeekBar seekBar = (SeekBar) this.findViewById(R.id.opaSbTime);
        final TextView seekBarTitle = (TextView) this.findViewById(R.id.opaTitleTime);
        // Progress counts steps of ten percent. With no stored value it is 3, and the title then
        // shows the opacity label followed by 30% (3 * 10).
        int seekBarProgress = prefs.getInt("opaValTime", 3);

        seekBar.setProgress(seekBarProgress);

        seekBarTitle.setText(this.getText(R.string.opacity).toString() + " " + seekBarProgress * 10 + "%");

        seekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, seekBarTitle, 6));

        final RadioButton sizeSmall = (RadioButton) this.findViewById(R.id.smallTextTime);
        final RadioButton sizeMedium = (RadioButton) this.findViewById(R.id.mediumTextTime);
        final RadioButton sizeLarge = (RadioButton) this.findViewById(R.id.largeTextTime);
        final RadioButton sizeExtraLarge = (RadioButton) this.findViewById(R.id.extraLargeTextTime);

        // The integer given to each listener is a code, not the font size that is read back from
        // textSizeTime below.
        sizeSmall.setOnClickListener(new TimeSettingsClickListener(this, 0));
        sizeMedium.setOnClickListener(new TimeSettingsClickListener(this, 4));
        sizeLarge.setOnClickListener(new TimeSettingsClickListener(this, 5));
        sizeExtraLarge.setOnClickListener(new TimeSettingsClickListener(this, 6));

        // Each size is two higher in dark mode. Small, medium, large and extra large are 12, 14,
        // 16 and 18 normally, and 14, 16, 18 and 20 in dark mode. The default is the medium value
        // of the current mode. A stored 16 therefore checks Large in light mode but Medium in dark
        // mode, and a value that matches none of the four leaves all size buttons unchecked.
        int fontSize = prefs.getInt("textSizeTime", ((darkMode) ? 16 : 14));

        if (fontSize == ((darkMode) ? 14 : 12)) {
            sizeSmall.setChecked(true);
        } else if (fontSize == ((darkMode) ? 16 : 14)) {
            sizeMedium.setChecked(true);
        } else if (fontSize == ((darkMode) ? 18 : 16)) {
            sizeLarge.setChecked(true);
        } else if (fontSize == ((darkMode) ? 20 : 18)) {
            sizeExtraLarge.setChecked(true);
        }

        final RadioButton topLeftTime = (RadioButton) this.findViewById(R.id.topLeftTime);
        final RadioButton topCenter = (RadioButton) this.findViewById(R.id.topCenterTime);
        final RadioButton topRight = (RadioButton) this.findViewById(R.id.topRightTime);

        final RadioButton centerLeft = (RadioButton) this.findViewById(R.id.centerLeftTime);
        final RadioButton center = (RadioButton) this.findViewById(R.id.centerTime);
        final RadioButton centerRight = (RadioButton) this.findViewById(R.id.centerRightTime);

        final RadioButton bottomLeft = (RadioButton) this.findViewById(R.id.bottomLeftTime);
        final RadioButton bottomCenter = (RadioButton) this.findViewById(R.id.bottomCenterTime);
        final RadioButton bottomRight = (RadioButton) this.findViewById(R.id.bottomRightTime);

        // Defaults to 4, which is the center button in selectGravity's top-left-first order.
        int gravityNumber = prefs.getInt("gravityNumberTime", 4);
        selectGravity(gravityNumber);

        // These listener codes (7..12 for the top and center rows, 1..3 for the bottom row) are
        // separate from the 0..8 index that selectGravity uses.
        topLeftTime.setOnClickListener(new TimeSettingsClickListener(this, 7));
        topCenter.setOnClickListener(new TimeSettingsClickListener(this, 8));
        topRight.setOnClickListener(new TimeSettingsClickListener(this, 9));

        centerLeft.setOnClickListener(new TimeSettingsClickListener(this, 10));
        center.setOnClickListener(new TimeSettingsClickListener(this, 11));
        centerRight.setOnClickListener(new TimeSettingsClickListener(this, 12));

        bottomLeft.setOnClickListener(new TimeSettingsClickListener(this, 1));
        bottomCenter.setOnClickListener(new TimeSettingsClickListener(this, 2));
        bottomRight.setOnClickListener(new TimeSettingsClickListener(this, 3));

        // Date and uptime default to shown and seconds to hidden. Each checkbox gets its own
        // listener index: 0, 1 or 2.
        final CheckBox showDate = (CheckBox) this.findViewById(R.id.showDate);
        showDate.setChecked(prefs.getBoolean("showDateTime", true));
        showDate.setOnClickListener(new SettingsCheckListener(this, showDate, 0));

        final CheckBox showUpTime = (CheckBox) this.findViewById(R.id.showUptimeTime);
        showUpTime.setChecked(prefs.getBoolean("showUptimeTime", true));
        showUpTime.setOnClickListener(new SettingsCheckListener(this, showUpTime, 1));

        final CheckBox showSeconds = (CheckBox) this.findViewById(R.id.showSecondsTime);
        showSeconds.setChecked(prefs.getBoolean("showSecondsTime", false));
        showSeconds.setOnClickListener(new SettingsCheckListener(this, showSeconds, 2));
    }

    @Override
    public final void onPause() {
        super.onPause();

        MainActivityTwo.refreshKeepAlive(this);
    }
}
