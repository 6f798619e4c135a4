/*
 * Settings screen for the general widget look: on resume it loads stored preferences into a check
 * box, seek bars, edit fields and radio buttons and attaches their listeners, and on pause it
 * writes the ASCII letters and font color back. The background choice rewrites the static overlay
 * color strings in applyBgColors, and updatePreviewColor then reads one of them for the preview
 * background, so applyBgColors must run before the preview color is drawn. One shared editor,
 * prefsEditor, collects puts from several methods and is flushed with commit. Choosing a
 * background calls restartApp, which uses the static main-thread handler created in onCreate.
 */
package de.taldavo.asciisystemwidgetsdemo.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.f_2;

import de.taldavo.asciisystemwidgetsdemo.R;

import app.ui.ThemedActivity;
import app.ui.GeneralRadioClickListener;
import app.ui.GeneralSeekBarListener;
import app.ui.GeneralTextWatcher;

import notice.WidgetUtils;

import compat.ContextCompat;

public class GeneralActivity extends ThemedActivity {

    /**
     * Overlay colors as #AARRGGBB strings named by their alpha step; they start with black RGB,
     * and applyBgColors swaps the RGB part between black and white while keeping each alpha. For
     * example, overlayAlpha50 holds alpha 0x80, which is 128 of 255, about half.
     */
    public static String overlayAlpha00 = "#00000000";
    public static String overlayAlpha10 = "#1A000000";
    public static String overlayAlpha20 = "#33000000";
    public static String overlayAlpha30 = "#4D000000";
    public static String overlayAlpha40 = "#66000000";
    public static String overlayAlpha50 = "#80000000";
    public static String overlayAlpha60 = "#99000000";
    public static String overlayAlpha70 = "#B3000000";
    public static String overlayAlpha80 = "#CC000000";
    public static String overlayAlpha90 = "#E6000000";
    public static String fullOpaqueColor = "#FF000000";

    public CheckBox keepAliveCheck;
    /**
     * Static and created in onCreate on the main looper, so every instance shares it and each new
     * onCreate replaces it.
     */
    public static Handler handler;
    public TextView previewText;
    public SeekBar redSeekBar;
    public SeekBar greenSeekBar;
    public SeekBar blueSeekBar;
    /**
     * Packed opaque color built from fontRed, fontGreen and fontBlue (each 0 to 255) by
     * updatePreviewColor, and stored under fontColor in onPause.
     */
    public int fontColor;
    public int fontRed;
    public int fontBlue;
    public int fontGreen;
    public SharedPreferences prefs;
    /**
     * One editor shared by onResume, the background radio listeners and onPause; puts stay pending
     * until the next commit, so any commit also writes puts queued elsewhere.
     */
    public SharedPreferences.Editor prefsEditor;
    public RadioButton blackBgRadio;
    public RadioButton whiteBgRadio;
    public EditText usedLetterEdit;
    public EditText freeLetterEdit;

    /**
     * Clearing every pending callback and message on the shared handler first means repeated
     * background clicks leave only one delayed run queued. The new run is posted 10000 ms (10
     * seconds) later, after widget refresh has been cancelled through WidgetUtils.
     */
    public final void restartApp(){
        //avoid multiple instances
        handler.removeCallbacksAndMessages(null);

        WidgetUtils.cancelAllWidgetRefresh(this, true);
        handler.postDelayed(new f_2(11, this), 10000);
    }

    /**
     * Builds a ten-cell sample bar of seven used and three free letters to match the fixed 70%
     * label; with the defaults it reads #######... 70%. The letters come from prefs, not from the
     * edit fields, so the preview shows stored values, and a multi-character letter is repeated
     * whole, making the bar wider than ten characters.
     */
    public final void updateAsciiPreview() {
        String usedChar = prefs.getString("asciiUsed", "#");
        String freeChar = prefs.getString("asciiFree", ".");
        String preview = getString(R.string.preview_title) + "\n\n";
        for (int i = 0; i < 7; i++) {
            preview += usedChar;
        }
        for (int i = 0; i < 3; i++) {
            preview += freeChar;
        }
        preview += " 70%";

        TextView tv = findViewById(R.id.asciiPreview);
        tv.setText(preview);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The multi-calc alarm is cancelled each time this screen comes to the front; onPause
        // later calls refreshKeepAlive.
        MainActivityTwo.cancelMultiCalcAlarm(this);

        // Keep-alive and notification controls are shown only on API 26 (Android O) and up; below
        // that they are hidden, and the keep-alive check box gets no stored state or listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById(R.id.keepAliveTitle).setVisibility(View.VISIBLE);
            findViewById(R.id.keepAliveSubTitle).setVisibility(View.VISIBLE);
            findViewById(R.id.keepAliveCb).setVisibility(View.VISIBLE);
            findViewById(R.id.notiConfigTitle).setVisibility(View.VISIBLE);
            findViewById(R.id.notiConfigHelp).setVisibility(View.VISIBLE);
            findViewById(R.id.goNotiSettingsBtn).setVisibility(View.VISIBLE);

            keepAliveCheck = findViewById(R.id.keepAliveCb);
            keepAliveCheck.setChecked(prefs.getBoolean("KEEP_ALIVE", false));
            // Each click stores the new checked state with apply, which is asynchronous, unlike
            // the commit calls used elsewhere in this class.
            keepAliveCheck.setOnClickListener((View view) -> {
                if (keepAliveCheck.isChecked()) {
                    prefs.edit().putBoolean("KEEP_ALIVE", true).apply();
                } else {
                    prefs.edit().putBoolean("KEEP_ALIVE", false).apply();
                }
            });

        } else {
            findViewById(R.id.keepAliveTitle).setVisibility(View.GONE);
            findViewById(R.id.keepAliveSubTitle).setVisibility(View.GONE);
            findViewById(R.id.keepAliveCb).setVisibility(View.GONE);
            findViewById(R.id.notiConfigTitle).setVisibility(View.GONE);
            findViewById(R.id.notiConfigHelp).setVisibility(View.GONE);
            findViewById(R.id.goNotiSettingsBtn).setVisibility(View.GONE);

        }

        // Attached on every API level; below O the button is hidden, but the handler would open
        // the app details screen instead of the notification settings.
        findViewById(R.id.goNotiSettingsBtn).setOnClickListener((View v) -> {
            Intent settingsNoti;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settingsNoti = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                settingsNoti.putExtra(Settings.EXTRA_APP_PACKAGE, GeneralActivity.this.getPackageName());
            } else {
                settingsNoti = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", GeneralActivity.this.getPackageName(), null);
                settingsNoti.setData(uri);
            }
            GeneralActivity.this.startActivity(settingsNoti);
        });

        String helpTxt = getString(R.string.help) + "\n\n\n" + getString(R.string.imprint);
        TextView helpTV = findViewById(R.id.helpTv);
        helpTV.setText(helpTxt);

        previewText = findViewById(R.id.previewTv);
        redSeekBar = findViewById(R.id.sbFontR);
        greenSeekBar = findViewById(R.id.sbFontG);
        blueSeekBar = findViewById(R.id.sbFontB);
        // Each channel spans 0 to 255, the range Color.rgb takes.
        redSeekBar.setMax(255);
        greenSeekBar.setMax(255);
        blueSeekBar.setMax(255);
        blackBgRadio = findViewById(R.id.bgBlack);
        whiteBgRadio = findViewById(R.id.bgWhite);
        // Every resume selects black and stores true, whatever was chosen before. The commit must
        // come before applyBgColors because a put on the editor is not visible through prefs until
        // it is written.
        blackBgRadio.setChecked(true);
        prefsEditor.putBoolean("bgColorIsBlack", true);
        prefsEditor.commit(); //synchronous in contrast to apply()
        applyBgColors();

        // Store the choice, rebuild the overlay strings from it, then schedule the restart;
        // reordering the commit after applyBgColors would apply the previous flag.
        blackBgRadio.setOnClickListener((View v) -> {
            prefsEditor.putBoolean("bgColorIsBlack", true);
            prefsEditor.commit(); //synchronous in contrast to apply()
            applyBgColors();
            restartApp();
        });

        whiteBgRadio.setOnClickListener((View v) -> {
            prefsEditor.putBoolean("bgColorIsBlack", false);
            prefsEditor.commit(); //synchronous in contrast to apply()
            applyBgColors();
            restartApp();
        });

        // All channels start at full value, and the fields are set to match, because
        // updatePreviewColor builds the color from the fields: rgb(255, 255, 255) gives
        // Color.WHITE.
        redSeekBar.setProgress(255);
        greenSeekBar.setProgress(255);
        blueSeekBar.setProgress(255);
        fontColor = Color.WHITE;
        fontBlue = 255;
        fontGreen = 255;
        fontRed = 255;
        updatePreviewColor();

        // The last argument is the listener's channel: 0 red, 1 blue, 2 green.
        redSeekBar.setOnSeekBarChangeListener(new GeneralSeekBarListener(this, 0));
        greenSeekBar.setOnSeekBarChangeListener(new GeneralSeekBarListener(this, 2));
        blueSeekBar.setOnSeekBarChangeListener(new GeneralSeekBarListener(this, 1));

        usedLetterEdit = findViewById(R.id.letterUsed);
        freeLetterEdit = findViewById(R.id.letterFree);
        // These defaults, # for used and . for free, are the same ones used by updateAsciiPreview
        // and onPause.
        usedLetterEdit.setText(prefs.getString("asciiUsed", "#"));
        freeLetterEdit.setText(prefs.getString("asciiFree", "."));
        updateAsciiPreview();
        usedLetterEdit.addTextChangedListener(new GeneralTextWatcher(this, 0));
        freeLetterEdit.addTextChangedListener(new GeneralTextWatcher(this, 1));

        Button asciiLettersUsedDefault = findViewById(R.id.asciiLettersUsedDefault);
        Button asciiLettersUsedAlt1 = findViewById(R.id.asciiLettersUsedAlt1);
        Button asciiLettersUsedAlt2 = findViewById(R.id.asciiLettersUsedAlt2);
        // Below API 21 the preset buttons get the smokeWhite text color from resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            asciiLettersUsedDefault.setTextColor(ContextCompat.getColor(this, R.color.smokeWhite));
            asciiLettersUsedAlt1.setTextColor(ContextCompat.getColor(this, R.color.smokeWhite));
            asciiLettersUsedAlt2.setTextColor(ContextCompat.getColor(this, R.color.smokeWhite));
        }
        // Each preset sets the free letter before the used one and then redraws the preview, which
        // reads prefs rather than these fields.
        asciiLettersUsedDefault.setOnClickListener((View v) -> {
            freeLetterEdit.setText(".");
            usedLetterEdit.setText("#");
            updateAsciiPreview();
        });
        asciiLettersUsedAlt1.setOnClickListener((View v) -> {
            freeLetterEdit.setText("-");
            usedLetterEdit.setText("■");
            updateAsciiPreview();
        });
        asciiLettersUsedAlt2.setOnClickListener((View v) -> {
            freeLetterEdit.setText(" ");
            usedLetterEdit.setText("*");
            updateAsciiPreview();
        });

        RadioButton interval10 = findViewById(R.id.interval10);
        RadioButton interval30 = findViewById(R.id.interval30);
        RadioButton interval60 = findViewById(R.id.interval60);
        // interval60 is handed to the listeners of the other two radios, while its own click only
        // stores kitkatAlarmLazy as true. Each resume checks interval60 without reading any stored
        // interval.
        interval10.setOnClickListener(new GeneralRadioClickListener(this, interval10, interval60, 0));
        interval30.setOnClickListener(new GeneralRadioClickListener(this, interval30, interval60, 1));
        interval60.setOnClickListener((View v) ->
                prefs.edit().putBoolean("kitkatAlarmLazy", true).apply());
        interval60.setChecked(true);

        RadioButton conversion1000 = findViewById(R.id.conversion1000);
        RadioButton conversion1024 = findViewById(R.id.conversion1024);
        // An absent key counts as true, so 1000 is selected on first run.
        if (prefs.getBoolean("conversion1000", true)) {
            conversion1000.setChecked(true);
        } else {
            conversion1024.setChecked(true);
        }
        conversion1000.setOnClickListener((View v) -> {
            prefs.edit().putBoolean("conversion1000", true).apply();
        });
        conversion1024.setOnClickListener((View v) -> {
            prefs.edit().putBoolean("conversion1000", false).apply();
        });
    }

    /**
     * Chooses black or white RGB from the stored flag, black when the key is absent, and keeps the
     * same eleven alpha steps; overlayAlpha50, for example, becomes #80000000 or #80FFFFFF.
     */
    public final void applyBgColors() {
        boolean blackBg = prefs.getBoolean("bgColorIsBlack", true);
        if (blackBg) {
            overlayAlpha00 = "#00000000";
            overlayAlpha10 = "#1A000000";
            overlayAlpha20 = "#33000000";
            overlayAlpha30 = "#4D000000";
            overlayAlpha40 = "#66000000";
            overlayAlpha50 = "#80000000";
            overlayAlpha60 = "#99000000";
            overlayAlpha70 = "#B3000000";
            overlayAlpha80 = "#CC000000";
            overlayAlpha90 = "#E6000000";
            fullOpaqueColor = "#FF000000";
        } else {
            overlayAlpha00 = "#00FFFFFF";
            overlayAlpha10 = "#1AFFFFFF";
            overlayAlpha20 = "#33FFFFFF";
            overlayAlpha30 = "#4DFFFFFF";
            overlayAlpha40 = "#66FFFFFF";
            overlayAlpha50 = "#80FFFFFF";
            overlayAlpha60 = "#99FFFFFF";
            overlayAlpha70 = "#B3FFFFFF";
            overlayAlpha80 = "#CCFFFFFF";
            overlayAlpha90 = "#E6FFFFFF";
            fullOpaqueColor = "#FFFFFFFF";
        }
    }

    /**
     * Color.rgb gives a fully opaque color from the three fields, which must each be 0 to 255. The
     * background follows the overlayAlpha50 value set by the last applyBgColors call.
     */
    public final void updatePreviewColor() {
        fontColor = Color.rgb(fontRed, fontGreen, fontBlue);
        previewText.setTextColor(fontColor);
        previewText.setBackgroundColor(Color.parseColor(overlayAlpha50));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Created here so the handler already exists when the background listeners attached in
        // onResume call restartApp.
        handler = new Handler(Looper.getMainLooper());

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Editor kept for the activity's lifetime and shared with the other methods.
        prefsEditor = prefs.edit();
    }

    @Override
    public final void onPause() {
        super.onPause();

        //an empty input is stored as the default letter
        String usedLetter = usedLetterEdit.getText().toString().isEmpty() ? "#" : usedLetterEdit.getText().toString();
        String freeLetter = freeLetterEdit.getText().toString().isEmpty() ? "." : freeLetterEdit.getText().toString();
        // The edit fields are read here, so this relies on onResume having run and assigned them.
        prefsEditor.putString("asciiUsed", usedLetter);
        prefsEditor.putString("asciiFree", freeLetter);

        // fontColor holds whatever the last updatePreviewColor call computed.
        prefsEditor.putInt("fontColor", fontColor);

        // The synchronous write finishes before refreshKeepAlive runs, so the letters, the color
        // and any puts queued on the shared editor are already stored by then.
        prefsEditor.commit(); //synchronous in contrast to apply()

        MainActivityTwo.refreshKeepAlive(this);
    }
}
