/*
 * Settings screen for the flashlight widget. onResume loads the opacity step, the preview
 * background colour, the duration radios and the selected picture preview, and attaches
 * code-carrying listeners. updateOpacityPreference turns the opacity step and the black/white
 * background flag into an ARGB string stored under "opacityFlash", which onResume reads back for
 * the preview. onPause pushes an update to every placed flashlight widget so changes show without
 * waiting.
 */
package de.taldavo.asciisystemwidgetsdemo.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.widgetproviders.FlashlightWidget;

import app.ui.FlashDurationClickListener;
import app.ui.FlashPictureClickListener;
import app.ui.OpacitySeekBarListener;
import app.ui.ThemedActivity;

import textinput.PermissionClickListener;

public class FlashActivity extends ThemedActivity {
    /**
     * Static, mutable ARGB strings whose alpha is the step times 10% of 255, rounded: 30% gives
     * 0.3×255≈77=0x4D. They are shared by all instances, and updateOpacityPreference switches them
     * between black and white variants.
     */
    public static String colorOpacity0 = "#00000000";
    public static String colorOpacity10 = "#1A000000";
    public static String colorOpacity100 = "#FF000000";
    public static String colorOpacity20 = "#33000000";
    public static String colorOpacity30 = "#4D000000";
    public static String colorOpacity40 = "#66000000";
    public static String colorOpacity50 = "#80000000";
    public static String colorOpacity60 = "#99000000";
    public static String colorOpacity70 = "#B3000000";
    public static String colorOpacity80 = "#CC000000";
    public static String colorOpacity90 = "#E6000000";
    public SharedPreferences.Editor editor;
    /**
     * Its background previews the stored "opacityFlash" colour.
     */
    public LinearLayout selectedLayout;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.editor = this.prefs.edit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainActivityTwo.cancelMultiCalcAlarm(this);
        SeekBar opaBar = findViewById(R.id.opaSbFlash);
        TextView opaTitle = findViewById(R.id.opaTitleFlash);
        // Stored in steps of ten percent with default 3, shown as "30%".
        int opacityValue = this.prefs.getInt("opaValFlash", 3);
        opaBar.setProgress(opacityValue);
        opaTitle.setText(getText(R.string.opacity).toString() + " " + (opacityValue * 10) + "%");
        this.selectedLayout = findViewById(R.id.flashSelectedLayout);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // colour.
        this.selectedLayout.setBackgroundColor(Color.parseColor(this.prefs.getString("opacityFlash", colorOpacity30)));
        // Code 1 marks the flash screen for the listener that BatteryActivity uses with 0.
        opaBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this, opaTitle, 1));
        RadioButton forTwo = findViewById(R.id.flash2);
        RadioButton forFive = findViewById(R.id.flash5);
        RadioButton forTen = findViewById(R.id.flash10);
        RadioButton for30 = findViewById(R.id.flash30);
        RadioButton forever = findViewById(R.id.flashForever);
        // The two-second option gets a PermissionClickListener with code 3, while the other
        // durations share FlashDurationClickListener with codes 0–3 and a reference to forTwo.
        forTwo.setOnClickListener(new PermissionClickListener(3, this));
        forFive.setOnClickListener(new FlashDurationClickListener(this, forFive, forTwo, 0));
        forTen.setOnClickListener(new FlashDurationClickListener(this, forTen, forTwo, 1));
        for30.setOnClickListener(new FlashDurationClickListener(this, for30, forTwo, 2));
        forever.setOnClickListener(new FlashDurationClickListener(this, forever, forTwo, 3));
        // forTwo is checked on every resume, whatever duration was chosen before.
        forTwo.setChecked(true);
        Button pUp1 = findViewById(R.id.flashButton1);
        Button pUp2 = findViewById(R.id.flashButton2);
        Button pUp3 = findViewById(R.id.flashButton3);
        Button pUp4 = findViewById(R.id.flashButton4);
        Button pUpSel = findViewById(R.id.flashButtonSelection);
        this.selectedLayout.setBackgroundColor(Color.parseColor(this.prefs.getString("opacityFlash", colorOpacity30)));
        // flashPic runs 1–4 with default 1. Value 4 shows a text preview on a transparent
        // background, 1 shows the bulb, 2 shows simple1, and any other value, including 3, shows
        // simple2.
        int selectedPic = this.prefs.getInt("flashPic", 1);
        if (selectedPic == 4) {
            pUpSel.setBackgroundColor(Color.TRANSPARENT);
            pUpSel.setText(getText(R.string.asciiFlashPrev).toString());
        } else {
            pUpSel.setBackgroundResource(selectedPic == 1 ? R.drawable.bulb_prev : selectedPic == 2 ? R.drawable.simple1_prev : R.drawable.simple2_prev);
        }
        // Each picture button gets code 0–3 and the preview button, so the listener can refresh
        // the preview.
        pUp1.setOnClickListener(new FlashPictureClickListener(this, pUpSel, 0));
        pUp2.setOnClickListener(new FlashPictureClickListener(this, pUpSel, 1));
        pUp3.setOnClickListener(new FlashPictureClickListener(this, pUpSel, 2));
        pUp4.setOnClickListener(new FlashPictureClickListener(this, pUpSel, 3));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Calls onUpdate on a fresh provider instance with the ids of all placed FlashlightWidget
        // instances, so each one redraws with the settings from this screen.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] existingWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this, FlashlightWidget.class));
        new FlashlightWidget().onUpdate(this, appWidgetManager, existingWidgetIds);
        MainActivityTwo.refreshKeepAlive(this);
    }

    public final void updateOpacityPreference() {
        String bgColor;
        // Default true selects the black variants; false switches every field to white with the
        // same alpha values.
        if (this.prefs.getBoolean("flashBgBlack", true)) {
            colorOpacity0 = "#00000000";
            colorOpacity10 = "#1A000000";
            colorOpacity20 = "#33000000";
            colorOpacity30 = "#4D000000";
            colorOpacity40 = "#66000000";
            colorOpacity50 = "#80000000";
            colorOpacity60 = "#99000000";
            colorOpacity70 = "#B3000000";
            colorOpacity80 = "#CC000000";
            colorOpacity90 = "#E6000000";
            colorOpacity100 = "#FF000000";
        } else {
            colorOpacity0 = "#00FFFFFF";
            colorOpacity10 = "#1AFFFFFF";
            colorOpacity20 = "#33FFFFFF";
            colorOpacity30 = "#4DFFFFFF";
            colorOpacity40 = "#66FFFFFF";
            colorOpacity50 = "#80FFFFFF";
            colorOpacity60 = "#99FFFFFF";
            colorOpacity70 = "#B3FFFFFF";
            colorOpacity80 = "#CCFFFFFF";
            colorOpacity90 = "#E6FFFFFF";
            colorOpacity100 = "#FFFFFFFF";
        }
        // Maps step 0–10 to a colour, and any other value falls back to 30%. For example, step 7
        // with a black background stores "#B3000000".
        switch (this.prefs.getInt("opaValFlash", 3)) {
            case 0:
                bgColor = colorOpacity0;
                break;
            case 1:
                bgColor = colorOpacity10;
                break;
            case 2:
                bgColor = colorOpacity20;
                break;
            case 3:
            default:
                bgColor = colorOpacity30;
                break;
            case 4:
                bgColor = colorOpacity40;
                break;
            case 5:
                bgColor = colorOpacity50;
                break;
            case 6:
                bgColor = colorOpacity60;
                break;
            case 7:
                bgColor = colorOpacity70;
                break;
            case 8:
                bgColor = colorOpacity80;
                break;
            case 9:
                bgColor = colorOpacity90;
                break;
            case 10:
                bgColor = colorOpacity100;
                break;
        }
        this.editor.putString("opacityFlash", bgColor);
        // commit writes synchronously and its boolean result is ignored; onResume later reads the
        // key back for the preview.
        this.editor.commit();
    }
}
