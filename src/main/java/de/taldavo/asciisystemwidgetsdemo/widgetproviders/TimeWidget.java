/*
 * Renders each time widget instance from default shared preferences: background opacity, text size
 * and colour, the current time, an optional date line and an optional uptime line. Each onUpdate
 * pass translates the stored opacity index into a colour string, writes it under opacityTime, and
 * reads it back later to paint the background. Taps on the time and date lines open an alarm
 * screen, found by trying two custom actions before the system alarm-clock intents. onEnabled and
 * onDisabled keep the timeWidgetActive flag in step with whether any instance exists.
 */
package de.taldavo.asciisystemwidgetsdemo.widgetproviders;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pending.PendingMode;

import notice.WidgetUtils;

/**
 * TimeWidget shows the widget and handles updates.
 */
public class TimeWidget extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context aContext, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Loop through all widget instances handled by this provider
        for (int widgetId : appWidgetIds) {

            // A new RemoteViews for each instance; nothing set on it reaches the widget until
            // updateAppWidget at the end of the loop body.
            RemoteViews views = new RemoteViews(aContext.getPackageName(), R.layout.time_widget);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(aContext);
            SharedPreferences.Editor spEditor = sharedPreferences.edit();

            // Opacity index from 0 to 10. A missing key gives 3, and any value outside 0..10 falls
            // to the default branch, which shares case 3's overlayAlpha30.
            int opa = sharedPreferences.getInt("opaValTime", 3);

            switch (opa) {
                case 0:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha00);
                    break;
                case 1:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha10);
                    break;
                case 2:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha20);
                    break;
                case 3:
                default:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha30);
                    break;
                case 4:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha40);
                    break;
                case 5:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha50);
                    break;
                case 6:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha60);
                    break;
                case 7:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha70);
                    break;
                case 8:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha80);
                    break;
                case 9:
                    spEditor.putString("opacityTime", GeneralActivity.overlayAlpha90);
                    break;
                case 10:
                    spEditor.putString("opacityTime", GeneralActivity.fullOpaqueColor);
                    break;
            }
            // commit writes synchronously, and the background step further down reads this string
            // back, so the write must come first.
            spEditor.commit();

            // Applied in dip units to all three text lines; 14 when unset.
            int textSize = sharedPreferences.getInt("textSizeTime", 14);

            views.setTextViewTextSize(R.id.clockTvTimeMono, TypedValue.COMPLEX_UNIT_DIP, textSize);
            views.setTextViewTextSize(R.id.clockTvDate, TypedValue.COMPLEX_UNIT_DIP, textSize);
            views.setTextViewTextSize(R.id.uptimeTvTimeMono, TypedValue.COMPLEX_UNIT_DIP, textSize);

            int fontColor = sharedPreferences.getInt("fontColor", Color.WHITE);

            views.setTextColor(R.id.clockTvTimeMono, fontColor);
            views.setTextColor(R.id.clockTvDate, fontColor);
            views.setTextColor(R.id.uptimeTvTimeMono, fontColor);

            // Current time in millis
            long millis = System.currentTimeMillis();

            // Same default preferences as sharedPreferences; showSecondsTime also decides whether
            // the uptime line shows seconds.
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(aContext);

            // Set text of the time view
            views.setTextViewText(R.id.clockTvTimeMono, "Time: " + WidgetUtils.formatTime(aContext, millis, preference.getBoolean("showSecondsTime", false)));

            // showDateTime defaults to true; GONE removes the date line's space from the layout.
            if (!sharedPreferences.getBoolean("showDateTime", true)) {

                views.setViewVisibility(R.id.clockTvDate,View.GONE);

            } else {

                DateFormat mediumF = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

                Calendar aCal = Calendar.getInstance();

                // Joins WidgetUtils.formatDate's result and a locale medium-style date, separated
                // by a comma.
                views.setTextViewText(R.id.clockTvDate, "Date: " + WidgetUtils.formatDate(aContext, aCal.getTimeInMillis()) + ", " + mediumF.format(aCal.getTime()));

                views.setViewVisibility(R.id.clockTvDate,View.VISIBLE);
            }

            if (!sharedPreferences.getBoolean("showUptimeTime", true)) {

                views.setViewVisibility(R.id.uptimeTvTimeMono,View.GONE);

            } else {

                    SharedPreferences uptimePref = PreferenceManager.getDefaultSharedPreferences(aContext);

                    StringBuilder utBuilder = new StringBuilder();

                    //Elapsed time in millisecs
                    long mSecs = SystemClock.elapsedRealtime();


                    boolean showSeconds =  uptimePref.getBoolean("showSecondsTime", false);

                    // A negative reading leaves only the Uptime label.
                    if (mSecs < 0) {
                        utBuilder.append("");
                    } else {

                        long days = TimeUnit.MILLISECONDS.toDays(mSecs);

                        // Each unit is the total converted, then reduced modulo the next larger
                        // unit. For 90061000 ms: days 1, hours 25 % 24 = 1, minutes 1501 % 60 = 1,
                        // seconds 90061 % 60 = 1.
                        long hours = TimeUnit.MILLISECONDS.toHours(mSecs) % TimeUnit.DAYS.toHours(1);

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(mSecs) % TimeUnit.HOURS.toMinutes(1);

                        long seconds = TimeUnit.MILLISECONDS.toSeconds(mSecs) % TimeUnit.MINUTES.toSeconds(1);

                        if (showSeconds) {

                            // In the multi-unit forms, seconds under 10 get a 0 after the space,
                            // so 1 second reads 01. Hours, minutes and the seconds-only form are
                            // never padded.
                            boolean padSeconds = seconds < 10;

                            // Leading zero units are dropped, so the day part appears only once
                            // uptime reaches a full day.
                            if ( days == 0 && hours == 0 && minutes == 0) {

                                utBuilder.append(String.format(("%d" + aContext.getText(R.string.secondsShort)), seconds));

                            } else if (days == 0 && hours == 0) {

                                utBuilder.append(String.format(("%d" + aContext.getText(R.string.minutesShort) + (padSeconds ? " 0" : " ") + "%d" + aContext.getText(R.string.secondsShort)), minutes, seconds));

                            } else if (days == 0) {

                                utBuilder.append(String.format(("%d" + aContext.getText(R.string.hoursShort) + " %d" + aContext.getText(R.string.minutesShort) + (padSeconds ? " 0" : " ") + "%d" + aContext.getText(R.string.secondsShort)), hours, minutes, seconds));

                            } else {

                                utBuilder.append(String.format(("%d" + aContext.getText(R.string.daysShort) + " %d" + aContext.getText(R.string.hoursShort) + " %d" + aContext.getText(R.string.minutesShort) + (padSeconds ? " 0" : " ") + "%d" + aContext.getText(R.string.secondsShort)), days, hours, minutes, seconds));

                            }
                        } else {

                            // Without seconds the shortest form is minutes, so under one minute it
                            // reads 0 with the minutes unit.
                            if ( days == 0 && hours == 0) {

                                utBuilder.append(String.format(("%d" + aContext.getText(R.string.minutesShort)), minutes));

                            } else if (days == 0) {

                                utBuilder.append(String.format(("%d" + aContext.getText(R.string.hoursShort) + " %d" + aContext.getText(R.string.minutesShort)), hours, minutes));

                            } else {

                                utBuilder.append(String.format(("%d" + aContext.getText(R.string.daysShort) + " %d" + aContext.getText(R.string.hoursShort) + " %d" + aContext.getText(R.string.minutesShort)), days, hours, minutes));

                            }
                        }

                    }

                    views.setTextViewText(R.id.uptimeTvTimeMono, "Uptime: " + utBuilder);

                    views.setViewVisibility(R.id.uptimeTvTimeMono, View.VISIBLE);

            }

            // First choice is an app-specific alarm-list action; resolveActivity returns null when
            // no installed activity handles it.
            Intent launchIntent = new Intent("de.taldavo.benclockradioplusplus.intent.action.alarmlist");

            if (launchIntent.resolveActivity(aContext.getPackageManager()) == null) {

                launchIntent = new Intent("de.taldavo.benradioclock.intent.action.alarmlist");

            }

            // When both custom actions fail to resolve, falls back to the system alarm list on API
            // 19 and later, or to the set-alarm screen on older releases.
            if (launchIntent.resolveActivity(aContext.getPackageManager()) == null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    launchIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                } else {

                    launchIntent = new Intent(AlarmClock.ACTION_SET_ALARM);
                }
            }

            // Launches in a new task, since a widget tap has no calling activity stack.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The same request code serves every widget instance and every pass.
            final int requestCode = 10;

            PendingIntent pending = WidgetUtils.createPendingIntent(aContext, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT,
                    PendingMode.ACTIVITY);

            // Only the time and date lines get the click action; the uptime line does not.
            views.setOnClickPendingIntent(R.id.clockTvTimeMono, pending);
            views.setOnClickPendingIntent(R.id.clockTvDate, pending);


            // Horizontal and vertical gravity are stored separately and ORed into one value below;
            // both default to CENTER.
            int alignmentXTime = sharedPreferences.getInt("gravityXTime", Gravity.CENTER);
            int alignmentYTime = sharedPreferences.getInt("gravityYTime", Gravity.CENTER);

            // Parses the string committed above; Color.parseColor throws IllegalArgumentException
            // if the stored text is not a valid colour.
            views.setInt(R.id.timeWidgetAlignmentLayout, "setBackgroundColor", Color.parseColor(sharedPreferences.getString("opacityTime", GeneralActivity.overlayAlpha30)));

            views.setInt(R.id.timeWidgetLayout, "setGravity", alignmentXTime | alignmentYTime);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(widgetId, views);

        }
    }

    @Override
    public final void onDisabled(Context context) {
        // Runs when the last widget is disabled
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        // Marks that no time widget instance remains.
        spEditor.putBoolean("timeWidgetActive", false);

        spEditor.commit();
    }

    @Override
    public final void onEnabled(Context context) {
        // Runs when the first widget is created
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor spEditor = sharedPref.edit();

        // Runs each time a first instance is created, before timeWidgetActive is stored.
        MainActivityTwo.restartKeepAlive(context);

        spEditor.putBoolean("timeWidgetActive", true);

        spEditor.commit();

    }

}
