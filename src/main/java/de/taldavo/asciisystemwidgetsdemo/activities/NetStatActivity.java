/*
 * Settings screen for the network-stats widget. onResume loads the stored opacity step, text size,
 * gravity slot and byte-or-bit unit into the controls and attaches NetStatSettingsClickListener
 * instances carrying numeric codes. onPause turns the stored opacity step into an alpha string,
 * saves it under opacityNet and then calls refreshKeepAlive. onCreate must run first because it
 * opens the shared preferences and editor that both other callbacks use. Unlike the multi and
 * storage screens, it has no percent-bar choice.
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
import app.ui.NetStatSettingsClickListener;

import java.util.ArrayList;

import notice.WidgetUtils;

public class NetStatActivity extends ThemedActivity {

    public SharedPreferences prefs;
    /**
     * Taken once in onCreate and reused by every onPause; after commit the same editor can still
     * be used for later writes.
     */
    public SharedPreferences.Editor editor;

    /**
     * Re-read on each resume; it selects the 12 to 18 or 14 to 20 text-size set below.
     */
    public boolean largeScreen;

    /**
     * Uses the same 3×3 row-by-row indexing as the other screens: 0 is top-left, 4 is centre and 8
     * is bottom-right. Out-of-range values uncheck all nine.
     */
    public final void highlightGravityButton(int number) {
        RadioButton topLeftNet = findViewById(R.id.topLeftNet);
        RadioButton topCenterNet = findViewById(R.id.topCenterNet);
        RadioButton topRightNet = findViewById(R.id.topRightNet);
        RadioButton centerLeftNet = findViewById(R.id.centerLeftNet);
        RadioButton centerNet = findViewById(R.id.centerNet);
        RadioButton centerRightNet = findViewById(R.id.centerRightNet);
        RadioButton bottomLeftNet = findViewById(R.id.bottomLeftNet);
        RadioButton bottomCenterNet = findViewById(R.id.bottomCenterNet);
        RadioButton bottomRightNet = findViewById(R.id.bottomRightNet);

        ArrayList<RadioButton> arrayB = new ArrayList<RadioButton>();
        arrayB.add(topLeftNet);
        arrayB.add(topCenterNet);
        arrayB.add(topRightNet);
        arrayB.add(centerLeftNet);
        arrayB.add(centerNet);
        arrayB.add(centerRightNet);
        arrayB.add(bottomLeftNet);
        arrayB.add(bottomCenterNet);
        arrayB.add(bottomRightNet);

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
        setContentView(R.layout.activity_net_stat);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Maps step 0..10 to an alpha constant. Step 3 has no case and falls to the default, so 3
        // and any value outside 0..10 both store overlayAlpha30.
        int opaVal = prefs.getInt("opaValNet", 3);
        String opacityValue;
        switch (opaVal){
            case 0: opacityValue = GeneralActivity.overlayAlpha00;
                break;
            case 1: opacityValue = GeneralActivity.overlayAlpha10;
                break;
            case 2: opacityValue = GeneralActivity.overlayAlpha20;
                break;
            case 4: opacityValue = GeneralActivity.overlayAlpha40;
                break;
            case 5: opacityValue = GeneralActivity.overlayAlpha50;
                break;
            case 6: opacityValue = GeneralActivity.overlayAlpha60;
                break;
            case 7: opacityValue = GeneralActivity.overlayAlpha70;
                break;
            case 8: opacityValue = GeneralActivity.overlayAlpha80;
                break;
            case 9: opacityValue = GeneralActivity.overlayAlpha90;
                break;
            case 10: opacityValue = GeneralActivity.fullOpaqueColor;
                break;
            default:
                opacityValue = GeneralActivity.overlayAlpha30;
        }
        // commit() writes synchronously, so opacityNet is stored before refreshKeepAlive runs. For
        // example, step 7 stores overlayAlpha70 and step 10 stores fullOpaqueColor.
        editor.putString("opacityNet", opacityValue);
        editor.commit();
        MainActivityTwo.refreshKeepAlive(this);

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Paired with onPause: the alarm is cancelled while this screen is shown.
        MainActivityTwo.cancelMultiCalcAlarm(this);
        largeScreen = WidgetUtils.isLargeScreen(this);

        final SeekBar sbOpa = findViewById(R.id.opaSbNet);
        final TextView txtOpa = findViewById(R.id.opaTitleNet);
        // Default step 3 is shown as 30%. onPause reads the same key, so the label and the stored
        // alpha come from one value.
        int opaVal = prefs.getInt("opaValNet", 3);
        sbOpa.setProgress(opaVal);
        txtOpa.setText(getText(R.string.opacity)
                .toString() + " " + Integer.toString(opaVal*10) + "%");
        // Registered after setProgress; this screen passes 4, against 3 for multi and 5 for
        // storage.
        sbOpa.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, txtOpa, 4));

        RadioButton small = findViewById(R.id.smallTextNet);
        RadioButton medium = findViewById(R.id.mediumTextNet);
        RadioButton large = findViewById(R.id.largeTextNet);
        RadioButton xlarge = findViewById(R.id.extraLargeTextNet);

        // The size codes are 0, then 6 to 8, not the sizes themselves.
        small.setOnClickListener(new NetStatSettingsClickListener(this, 0));
        medium.setOnClickListener(new NetStatSettingsClickListener(this, 6));
        large.setOnClickListener(new NetStatSettingsClickListener(this, 7));
        xlarge.setOnClickListener(new NetStatSettingsClickListener(this, 8));

        int textSize;
        // The default is medium: 16 on large screens, 14 otherwise. A stored 12 checks small only
        // when largeScreen is false; on a large screen it matches no button.
        textSize = prefs.getInt("textSizeNet", largeScreen ? 16 : 14);
        if (textSize == (largeScreen ? 14 : 12)) {
            small.setChecked(true);
        } else if (textSize == (largeScreen ? 16 : 14)) {
            medium.setChecked(true);
        } else if (textSize == (largeScreen ? 18 : 16)) {
            large.setChecked(true);
        } else if (textSize == (largeScreen ? 20: 18)) {
            xlarge.setChecked(true);
        }

        final RadioButton topLeftNet = findViewById(R.id.topLeftNet);
        final RadioButton topCenterNet = findViewById(R.id.topCenterNet);
        final RadioButton topRightNet = findViewById(R.id.topRightNet);
        final RadioButton centerLeftNet = findViewById(R.id.centerLeftNet);
        final RadioButton centerNet = findViewById(R.id.centerNet);
        final RadioButton centerRightNet = findViewById(R.id.centerRightNet);
        final RadioButton bottomLeftNet = findViewById(R.id.bottomLeftNet);
        final RadioButton bottomCenterNet = findViewById(R.id.bottomCenterNet);
        final RadioButton bottomRightNet = findViewById(R.id.bottomRightNet);

        // show saved gravity
        int gravityNumber = prefs.getInt("gravityNumberNet", 4);
        highlightGravityButton(gravityNumber);

        // Gravity codes run 9 to 14 for the top and middle rows and 1 to 3 for the bottom row,
        // unrelated to the 0..8 index.
        topLeftNet.setOnClickListener(new NetStatSettingsClickListener(this, 9));
        topCenterNet.setOnClickListener(new NetStatSettingsClickListener(this, 10));
        topRightNet.setOnClickListener(new NetStatSettingsClickListener(this, 11));
        centerLeftNet.setOnClickListener(new NetStatSettingsClickListener(this, 12));
        centerNet.setOnClickListener(new NetStatSettingsClickListener(this, 13));
        centerRightNet.setOnClickListener(new NetStatSettingsClickListener(this, 14));
        bottomLeftNet.setOnClickListener(new NetStatSettingsClickListener(this, 1));
        bottomCenterNet.setOnClickListener(new NetStatSettingsClickListener(this, 2));
        bottomRightNet.setOnClickListener(new NetStatSettingsClickListener(this, 3));

        RadioButton byteButton = findViewById(R.id.netByte);
        RadioButton bitButton = findViewById(R.id.netBit);

        // Bytes is the default when nothing is stored; codes 4 and 5 below go with byte and bit.
        if (prefs.getBoolean("netUnitBytes", true)) {
            byteButton.setChecked(true);
        } else {
            bitButton.setChecked(true);
        }
        byteButton.setOnClickListener(new NetStatSettingsClickListener(this, 4));
        bitButton.setOnClickListener(new NetStatSettingsClickListener(this, 5));


    }

}
