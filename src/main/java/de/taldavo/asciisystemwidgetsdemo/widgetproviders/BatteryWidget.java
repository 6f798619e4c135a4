/*
 * Renders the battery widget from values that MultiCalcReceiver keeps in static fields. The first
 * line shows BAT with the battery bar and a status mark, and an optional TMP line shows the
 * temperature in °C or °F. For each widget id, onUpdate first stores the overlay colour chosen by
 * opaValBattery under opacityBattery, then reads it back to colour the layout. Text size, font
 * colour and gravity come from the same default preferences. A tap opens the system power usage
 * summary when an activity resolves it. onEnabled and onDisabled keep batteryWidgetActive in step.
 */
package de.taldavo.asciisystemwidgetsdemo.widgetproviders;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;

import java.util.Locale;

import pending.PendingMode;

import notice.WidgetUtils;

public class BatteryWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.battery_widget);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor batteryEditor = sharedPreferences.edit();

            // opaValBattery 0–10 selects an overlay colour string. 3 (the default) and any
            // out-of-range value fall to overlayAlpha30. The string must parse with
            // Color.parseColor below.
            switch (sharedPreferences.getInt("opaValBattery", 3)) {
                case 0 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha00);
                case 1 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha10);
                case 2 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha20);
                case 4 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha40);
                case 5 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha50);
                case 6 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha60);
                case 7 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha70);
                case 8 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha80);
                case 9 -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha90);
                case 10 -> batteryEditor.putString("opacityBattery", GeneralActivity.fullOpaqueColor);
                default -> batteryEditor.putString("opacityBattery", GeneralActivity.overlayAlpha30);
            }
            // commit writes synchronously before returning, and the stored string is read back at
            // the end of this loop to colour the layout.
            batteryEditor.commit();

            // The one-character mark appended below ("!", "+" or a space) goes after this text.
            String suffix = " BAT: " + MultiCalcReceiver.batteryBar;
            boolean temperatureSwitch = sharedPreferences.getBoolean("showBatTemp", true);
            // true, the default, shows Celsius, and false converts to Fahrenheit.
            boolean celsiusFahrenheitSwitch = sharedPreferences.getBoolean("showBatTempC", true);
            String unit = "°";
            if (!celsiusFahrenheitSwitch) {
                unit += "F";
            } else {
                unit += "C";
            }

            // Stays as the unsupportedGeneral text when batteryTemp is null or below -90.00.
            String displayedValue = context.getText(R.string.unsupportedGeneral).toString();
            String suffixTemp = " TMP: ";
            String secondPart;
            if ((MultiCalcReceiver.batteryTemp != null) && !(MultiCalcReceiver.batteryTemp < -90.00f)) {
                if (celsiusFahrenheitSwitch) {
                    displayedValue = String.format(Locale.getDefault(), "%.1f" + unit, MultiCalcReceiver.batteryTemp);
                } else {
                    // Converts Celsius to Fahrenheit: 30.0 gives 9 * 30 / 5 + 32 = 86.0, shown as
                    // "86.0°F", or "86,0°F" in a locale whose decimal mark is a comma.
                    float result = ((9 * MultiCalcReceiver.batteryTemp) / 5) + 32;
                    displayedValue = String.format(Locale.getDefault(), "%.1f" + unit, result);
                }
            }
            secondPart = suffixTemp + displayedValue;

            if (!temperatureSwitch) {
                // With the temperature switch off, the text is emptied and the view is hidden
                // further down.
                secondPart = "";
            }

            Intent batIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            PendingIntent batPendingIntent;

            // While batteryPercent is 15 or less and the battery is not plugged in, the line is
            // flagged with "!" in red on white.
            if ((MultiCalcReceiver.batteryPercent <= 15)
                    && !MultiCalcReceiver.batteryPlugged){
                suffix = suffix + "!";
                views.setTextColor(R.id.batTvMono, Color.RED);
                views.setInt(R.id.batTvMono, "setBackgroundColor", Color.WHITE);
            } else {
                // "+" marks a plugged-in battery. Otherwise a space keeps the text the same
                // length.
                if (MultiCalcReceiver.batteryPlugged){
                    suffix = suffix + "+";
                } else {
                    suffix = suffix + " ";
                }
                // The normal state uses the user's fontColor, white by default, on a transparent
                // background, which undoes the red-on-white of the low-battery branch.
                views.setTextColor(R.id.batTvMono, sharedPreferences.getInt("fontColor", Color.WHITE));
                views.setInt(R.id.batTvMono, "setBackgroundColor", Color.TRANSPARENT);
            }

            // textSizeBattery, 14 dp by default, is applied to both lines so they stay the same
            // size.
            int textSize = sharedPreferences.getInt("textSizeBattery", 14);
            views.setTextViewTextSize(R.id.batTvMono, TypedValue.COMPLEX_UNIT_DIP, textSize);
            views.setTextViewTextSize(R.id.batTempTvMono, TypedValue.COMPLEX_UNIT_DIP, textSize);

            views.setTextViewText(R.id.batTvMono, suffix);

            if (temperatureSwitch) {
                views.setViewVisibility(R.id.batTempTvMono, View.VISIBLE);
                views.setTextColor(R.id.batTempTvMono, sharedPreferences.getInt("fontColor", Color.WHITE));
                views.setTextViewText(R.id.batTempTvMono, secondPart);
            } else {
                views.setViewVisibility(R.id.batTempTvMono, View.GONE);
            }

            // Request code 8 is used for this activity PendingIntent.
            batPendingIntent = WidgetUtils.createPendingIntent(context,
                    8,
                    batIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                    PendingMode.ACTIVITY);

            // Without an activity for ACTION_POWER_USAGE_SUMMARY, no click handler is set and
            // tapping the widget does nothing.
            if (batIntent.resolveActivity(context.getPackageManager()) != null) {
                views.setOnClickPendingIntent(R.id.batTvMono, batPendingIntent);
                views.setOnClickPendingIntent(R.id.batTempTvMono, batPendingIntent);
            }

            int horizontalGravity = sharedPreferences.getInt("gravityXBattery", Gravity.CENTER);
            int verticalGravity = sharedPreferences.getInt("gravityYBattery", Gravity.CENTER);
            views.setInt(R.id.batAlignmentLayout, "setBackgroundColor",
                    Color.parseColor(sharedPreferences.getString("opacityBattery", GeneralActivity.overlayAlpha30)));
            // Horizontal and vertical gravity are OR-ed into one value; both default to
            // Gravity.CENTER, and CENTER | CENTER is still CENTER.
            views.setInt(R.id.batWidgetLayout, "setGravity", horizontalGravity | verticalGravity);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Runs when the last instance of this widget is removed, clearing the flag that onEnabled set.
     */
    @Override
    public void onDisabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("batteryWidgetActive", false);
        editor.commit();
    }

    @Override
    public void onEnabled(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        MainActivityTwo.restartKeepAlive(context);

        editor.putBoolean("batteryWidgetActive", true);
        editor.commit();
    }
}
