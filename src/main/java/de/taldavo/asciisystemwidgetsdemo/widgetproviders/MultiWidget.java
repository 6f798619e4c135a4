/*
 * Renders a multi-line status widget with clock and date, memory, internal storage and battery
 * lines. Each line is filled from static fields of MultiCalcReceiver and shown or hidden by
 * "multiShow..." preferences. On every call, onUpdate reads the opacity step, bar-length percent,
 * text size, gravity and font colour from the default SharedPreferences. It publishes the
 * bar-length result through the static compactLayout and noBarLength flags, then uses them to pick
 * the clock and date formats. The uptime, external storage, second spacer and net speed lines are
 * always hidden here. Taps open the alarm list or battery usage screen, or send toast broadcasts
 * to MultiCalcReceiver.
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
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import pending.PendingMode;

import notice.WidgetUtils;

public class MultiWidget extends AppWidgetProvider {

    /**
     * True when "percentBarLengthMulti" is below 20 (default 20), which selects the shorter clock
     * and date text. Because the field is static, it holds whatever the latest onUpdate computed
     * and is shared with any other reader of this class.
     */
    public static boolean compactLayout;

    /**
     * True only when the percentage is exactly 0, which also makes compactLayout true. For
     * example, 0 gives both true, 10 gives compact only, 20 or more gives neither, and a negative
     * value gives compact only.
     */
    public static boolean noBarLength;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Each id gets a new RemoteViews. All preferences are reread for each id, so every
        // instance shows the same settings.
        for (int i : appWidgetIds) {

            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.multi_widget);
            SharedPreferences getPrefsViews = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = getPrefsViews.edit();

            //Alpha value
            int opaValShow = getPrefsViews.getInt("opaValMulti", 3);
            // Same mapping as the other widgets: 0 to 10 pick a GeneralActivity constant, and the
            // default label catches 3, a missing key and any value out of range.
            switch (opaValShow) {
                case 0:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha00);
                    break;
                case 1:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha10);
                    break;
                case 2:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha20);
                    break;
                default:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha30);
                    break;
                case 4:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha40);
                    break;
                case 5:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha50);
                    break;
                case 6:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha60);
                    break;
                case 7:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha70);
                    break;
                case 8:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha80);
                    break;
                case 9:
                    editor.putString("opacityMulti", GeneralActivity.overlayAlpha90);
                    break;
                case 10:
                    editor.putString("opacityMulti", GeneralActivity.fullOpaqueColor);
                    break;
            }
            // After commit the store holds the new "opacityMulti", which the getString near the
            // end of this loop reads back.
            editor.commit();

            compactLayout = getPrefsViews.getInt("percentBarLengthMulti", 20) < 20;

            noBarLength = getPrefsViews.getInt("percentBarLengthMulti", 20) == 0;

            // Font size
            int textSizeMulti = getPrefsViews.getInt("textSizeMulti", 14);
            // All eight text views share one size in dip, default 14.
            view.setTextViewTextSize(R.id.multiClockTv, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);
            view.setTextViewTextSize(R.id.multiClockTvDate, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);
            view.setTextViewTextSize(R.id.multiUptimeTv, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);
            view.setTextViewTextSize(R.id.multiMemTv, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);
            view.setTextViewTextSize(R.id.multiInternalSdTv, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);
            view.setTextViewTextSize(R.id.multiExternalSdTv, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);
            view.setTextViewTextSize(R.id.multiBatTv, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);
            view.setTextViewTextSize(R.id.multiNetSpeedTv, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);

            //Font Color
            int fontColor = getPrefsViews.getInt("fontColor", Color.WHITE);
            // multiBatTv is left out of this list because the battery branch below picks its
            // colour, red for the low-battery warning.
            view.setTextColor(R.id.multiClockTv, fontColor);
            view.setTextColor(R.id.multiClockTvDate, fontColor);
            view.setTextColor(R.id.multiUptimeTv, fontColor);
            view.setTextColor(R.id.multiMemTv, fontColor);
            view.setTextColor(R.id.multiInternalSdTv, fontColor);
            view.setTextColor(R.id.multiExternalSdTv, fontColor);
            view.setTextColor(R.id.multiNetSpeedTv, fontColor);

            //Text sources
            StringBuilder memText = new StringBuilder(" MEM: ");
            // This uses the Multi-suffixed bars (memBarMulti, intSdBarMulti), not the memBar and
            // intSdBar shown by MemWidget and SdWidget.
            memText.append(MultiCalcReceiver.memBarMulti);
            memText.append(" ");
            String memInfo = memText.toString();

            StringBuilder sdText = new StringBuilder(" iSD: ");
            sdText.append(MultiCalcReceiver.intSdBarMulti);
            sdText.append(" ");
            String intSdInfo = sdText.toString();

            // Unlike the memory and storage lines, the battery text gets no trailing space here.
            // The marker appended below supplies its last character.
            StringBuilder batTxt = new StringBuilder(" BAT: ");
            batTxt.append(MultiCalcReceiver.batteryBarMulti);
            String batInfo = batTxt.toString();

            view.setTextViewTextSize(R.id.multiBatTv, TypedValue.COMPLEX_UNIT_DIP, textSizeMulti);
            // Battery marker: "!" in red on white while batteryPercent is 15 or less and the
            // battery is not plugged in. It is "+" once batteryPlugged is true, otherwise a plain
            // space. With noBarLength, "!" and "+" get an extra trailing space.
            if (MultiCalcReceiver.batteryPercent <= 15 && !MultiCalcReceiver.batteryPlugged) {
                // Example: batteryPercent 12 while unplugged gives " BAT: <bar>!", or " BAT:
                // <bar>! " with noBarLength. Because the unplugged test comes first, a plugged
                // device at 12 percent falls to the "+" branch instead.
                batInfo = batInfo + "!";
                if (noBarLength) {
                    batInfo = batInfo + " ";
                }
                view.setTextColor(R.id.multiBatTv, Color.RED);
                view.setInt(R.id.multiBatTv, "setBackgroundColor", Color.WHITE);

            } else if (MultiCalcReceiver.batteryPlugged) {
                batInfo = batInfo + "+";
                if (noBarLength) {
                    batInfo = batInfo + " ";
                }
                // Colour and background are set in every branch, so each update fully states the
                // battery view's look instead of relying on the layout's defaults.
                view.setTextColor(R.id.multiBatTv, getPrefsViews.getInt("fontColor", Color.WHITE));
                view.setInt(R.id.multiBatTv, "setBackgroundColor", Color.TRANSPARENT);
            } else {
                batInfo = batInfo + " ";
                view.setTextColor(R.id.multiBatTv, getPrefsViews.getInt("fontColor", Color.WHITE));
                view.setInt(R.id.multiBatTv, "setBackgroundColor", Color.TRANSPARENT);
            }

            //Clock Tv
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // The full layout gives "Time: <time>" and the compact layout gives " <time> ". The
            // "showSeconds" flag (default false) is passed to WidgetUtils.formatTime.
            StringBuilder builderT = new StringBuilder(!compactLayout ? "Time: " : " ");
            builderT.append(WidgetUtils.formatTime(context, System.currentTimeMillis(), prefs.getBoolean("showSeconds", false)));
            builderT.append(!compactLayout ? "" : " ");
            String textTime = builderT.toString();

            //append info to views
            view.setTextViewText(R.id.multiClockTv, textTime);
            view.setTextViewText(R.id.multiMemTv, memInfo);
            view.setTextViewText(R.id.multiInternalSdTv, intSdInfo);
            view.setTextViewText(R.id.multiBatTv, batInfo);

            //Clock Date Tv
            if (getPrefsViews.getBoolean("multiShowTime", true)) {
                view.setViewVisibility(R.id.multiClockTv, View.VISIBLE);
                if (getPrefsViews.getBoolean("multiShowDate", true)) {
                    DateFormat formatDn = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
                    Calendar calen = Calendar.getInstance();
                    String textDate;
                    // noBarLength is tested before compactLayout because a percentage of 0 makes
                    // both true. In this case the text is only the SHORT locale date, with no
                    // WidgetUtils.formatDate part and no prefix.
                    if (noBarLength) {
                        formatDn = java.text.DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                        StringBuilder builderDb = new StringBuilder("");
                        builderDb.append(formatDn.format(calen.getTime()));
                        textDate = builderDb.toString();

                    } else {
                        // Otherwise the text is WidgetUtils.formatDate, a comma and the MEDIUM
                        // locale date. Only the full layout adds the "Date: " prefix.
                        if (!compactLayout) {
                            StringBuilder builderDa = new StringBuilder("Date: ");
                            builderDa.append(WidgetUtils.formatDate(context, calen.getTimeInMillis()));
                            builderDa.append(", ");
                            builderDa.append(formatDn.format(calen.getTime()));
                            textDate = builderDa.toString();
                        } else {
                            StringBuilder builderDb = new StringBuilder("");
                            builderDb.append(WidgetUtils.formatDate(context, calen.getTimeInMillis()));
                            builderDb.append(", ");
                            builderDb.append(formatDn.format(calen.getTime()));
                            textDate = builderDb.toString();
                        }
                    }
                    view.setTextViewText(R.id.multiClockTvDate, textDate);
                    view.setViewVisibility(R.id.multiClockTvDate, View.VISIBLE);
                } else {
                    view.setViewVisibility(R.id.multiClockTvDate, View.GONE);
                }
            } else {
                view.setViewVisibility(R.id.multiClockTv, View.GONE);
                view.setViewVisibility(R.id.multiClockTvDate, View.GONE);
            }

            //Uptime Tv
            view.setViewVisibility(R.id.multiUptimeTv, View.GONE);

            //Spacer1
            if (getPrefsViews.getBoolean("multiShowSpacer1", true)) {
                view.setViewVisibility(R.id.multiSpacer1, View.VISIBLE);
            } else {
                view.setViewVisibility(R.id.multiSpacer1, View.GONE);
            }

            if (getPrefsViews.getBoolean("multiShowMem", true)) {
                view.setViewVisibility(R.id.multiMemTv, View.VISIBLE);
            } else {
                view.setViewVisibility(R.id.multiMemTv, View.GONE);
            }
            if (getPrefsViews.getBoolean("multiShowIntSd", true)) {
                view.setViewVisibility(R.id.multiInternalSdTv, View.VISIBLE);
            } else {
                view.setViewVisibility(R.id.multiInternalSdTv, View.GONE);
            }
            if (getPrefsViews.getBoolean("multiShowBat", true)) {
                view.setViewVisibility(R.id.multiBatTv, View.VISIBLE);
            } else {
                view.setViewVisibility(R.id.multiBatTv, View.GONE);
            }

            // External storage is always hidden, even though its size and colour are set above.
            view.setViewVisibility(R.id.multiExternalSdTv, View.GONE);

            //Spacer2
            view.setViewVisibility(R.id.multiSpacer2, View.GONE);

            //NetSpeed Tv
            view.setViewVisibility(R.id.multiNetSpeedTv, View.GONE);
            // The net speed text, and its tap broadcast when unsupported, are still set even
            // though the view was just hidden.
            view.setTextViewText(R.id.multiNetSpeedTv, MultiCalcReceiver.netSpeedText);

            // When unsupported, tapping sends "netSpeedUnsupported" with request code 9, as
            // NetStatWidget does. When supported, this view gets no click handler.
            if (!MultiCalcReceiver.netSpeedSupported) {
                Intent intentSpeed = new Intent(context, MultiCalcReceiver.class);
                intentSpeed.putExtra("netSpeedUnsupported", true);
                PendingIntent pendingIntentSpeed = WidgetUtils
                        .createPendingIntent(context, 9, intentSpeed, PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.BROADCAST);
                view.setOnClickPendingIntent(R.id.multiNetSpeedTv, pendingIntentSpeed);
            }

            // The memory and internal storage taps broadcast "memToast" (code 3) and "intSdToast"
            // (code 5) to MultiCalcReceiver.
            Intent intent = new Intent(context, MultiCalcReceiver.class);
            intent.putExtra("memToast", true);
            PendingIntent pendingIntent = WidgetUtils
                    .createPendingIntent(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.BROADCAST);

            Intent intent2 = new Intent(context, MultiCalcReceiver.class);
            intent2.putExtra("intSdToast", true);
            PendingIntent pendingIntent2 = WidgetUtils
                    .createPendingIntent(context, 5, intent2, PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.BROADCAST);

            // The battery tap opens the system battery usage screen as an activity, request code
            // 8.
            Intent intent3 = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            PendingIntent pendingIntent3 = WidgetUtils
                    .createPendingIntent(context, 8, intent3, PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.ACTIVITY);
            view.setOnClickPendingIntent(R.id.multiBatTv, pendingIntent3);

            // The alarm target is chosen by resolution: the first app-specific alarm-list action,
            // then a second one if no activity handles the first, then the platform alarm intent.
            // That fallback is ACTION_SHOW_ALARMS from API 19 and ACTION_SET_ALARM below it, and
            // it is used without a further resolve check.
            Intent alarm = new Intent("de.taldavo.benclockradioplusplus.intent.action.alarmlist");
            if (alarm.resolveActivity(context.getPackageManager()) == null) {
                alarm = new Intent("de.taldavo.benradioclock.intent.action.alarmlist");
            }
            if (alarm.resolveActivity(context.getPackageManager()) == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarm = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                } else {
                    alarm = new Intent(AlarmClock.ACTION_SET_ALARM);
                }
            }
            // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK. One PendingIntent
            // (code 10) serves both the time and the date views.
            alarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent4 = WidgetUtils
                    .createPendingIntent(context, 10, alarm, PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.ACTIVITY);
            view.setOnClickPendingIntent(R.id.multiClockTv, pendingIntent4);
            view.setOnClickPendingIntent(R.id.multiClockTvDate, pendingIntent4);
            if (intent3.resolveActivity(context.getPackageManager()) != null) {
                view.setOnClickPendingIntent(R.id.multiBatTv, pendingIntent3);
            }
            view.setOnClickPendingIntent(R.id.multiMemTv, pendingIntent);

            view.setOnClickPendingIntent(R.id.multiInternalSdTv, pendingIntent2);

            //Update GravityX
            int valueX = getPrefsViews.getInt("gravityXMulti", Gravity.CENTER);
            //Update GravityY
            int valueY = getPrefsViews.getInt("gravityYMulti", Gravity.CENTER);
            // View Alpha
            String alpha = getPrefsViews.getString("opacityMulti", GeneralActivity.overlayAlpha30);
            // The colour string is the one the switch at the top of this loop wrote, and
            // parseColor throws on a string it cannot read. X and Y gravity are OR-ed together,
            // CENTER by default.
            view.setInt(R.id.multiWidgetAlignmentLayout, "setBackgroundColor", Color.parseColor(alpha));
            view.setInt(R.id.multiWidgetLayout, "setGravity", valueX | valueY);
            appWidgetManager.updateAppWidget(i, view);

        }
    }

    @Override
    public final void onDisabled(Context context) {
        // Runs when the last instance is removed and clears the flag that onEnabled sets.
        SharedPreferences getPrfs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor getEditor = getPrfs.edit();
        getEditor.putBoolean("multiWidgetActive", false);
        getEditor.commit();
    }

    @Override
    public final void onEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The keep-alive restart runs before "multiWidgetActive" is committed as true.
        MainActivityTwo.restartKeepAlive(context);
        editor.putBoolean("multiWidgetActive", true);
        editor.commit();
    }
}
