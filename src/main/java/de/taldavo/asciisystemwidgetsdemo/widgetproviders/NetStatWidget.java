/*
 * Renders one text line showing MultiCalcReceiver.netSpeedText for every widget id, styled from
 * the default SharedPreferences. Each update maps the "opaValNet" step to a colour string stored
 * as "opacityNet", then reads it back for the background. What a tap does depends on
 * MultiCalcReceiver.netSpeedSupported at update time: a broadcast to MultiCalcReceiver when
 * unsupported, the wireless settings screen otherwise. onEnabled and onDisabled set and clear
 * "netWidgetActive" as the first instance appears and the last goes, and onEnabled also restarts
 * the keep-alive.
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
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RemoteViews;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;

import pending.PendingMode;

import notice.WidgetUtils;

/**
 * Single-line widget whose text is MultiCalcReceiver.netSpeedText. Its preference keys end in "Net",
 * plus the shared "fontColor".
 */
public class NetStatWidget extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets its own RemoteViews built from the same preferences, so every instance
        // looks alike.
        for (int i : appWidgetIds) {

            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.net_stat_widget);
            SharedPreferences getPrefsNetSt = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = getPrefsNetSt.edit();
            int opaValShow = getPrefsNetSt.getInt("opaValNet", 3);
            // Steps 0 to 10 pick a GeneralActivity constant. The default label, placed between 2
            // and 4, covers 3, a missing key and any value outside 0..10.
            switch (opaValShow) {
                case 0:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha00);
                    break;
                case 1:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha10);
                    break;
                case 2:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha20);
                    break;
                default:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha30);
                    break;
                case 4:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha40);
                    break;
                case 5:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha50);
                    break;
                case 6:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha60);
                    break;
                case 7:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha70);
                    break;
                case 8:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha80);
                    break;
                case 9:
                    editor.putString("opacityNet", GeneralActivity.overlayAlpha90);
                    break;
                case 10:
                    editor.putString("opacityNet", GeneralActivity.fullOpaqueColor);
                    break;
            }
            // Once committed, "opacityNet" holds the chosen constant, so the read near the end of
            // the loop gets it, not the overlayAlpha30 fallback.
            editor.commit();

            // The speed text is shown as it is, without the space padding the other widgets add.
            view.setTextViewText(R.id.netTv, MultiCalcReceiver.netSpeedText);

            // Text size is in dip, default 14. The colour comes from the "fontColor" key shared by
            // all widgets, default white.
            int textSizeNet = getPrefsNetSt.getInt("textSizeNet", 14);
            view.setTextViewTextSize(R.id.netTv, TypedValue.COMPLEX_UNIT_DIP, textSizeNet);
            int fontColor = getPrefsNetSt.getInt("fontColor", Color.WHITE);
            view.setTextColor(R.id.netTv, fontColor);

            // The tap target is fixed when the views are built, so a change in netSpeedSupported
            // only takes effect on the next onUpdate. When unsupported, tapping broadcasts
            // "netSpeedUnsupported" with request code 9, the same as MultiWidget's net speed line.
            if (!MultiCalcReceiver.netSpeedSupported) {
                Intent intent0 = new Intent(context, MultiCalcReceiver.class);
                intent0.putExtra("netSpeedUnsupported", true);
                PendingIntent pendingIntent0 = WidgetUtils
                        .createPendingIntent(context, 9, intent0, PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.BROADCAST);
                view.setOnClickPendingIntent(R.id.netTv, pendingIntent0);
            } else {
                // When supported, tapping opens Settings.ACTION_WIRELESS_SETTINGS in a new task,
                // request code 203.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent wiFiSettings = WidgetUtils
                        .createPendingIntent(context, 203, intent, PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.ACTIVITY);
                view.setOnClickPendingIntent(R.id.netTv, wiFiSettings);
            }

            int valueX = getPrefsNetSt.getInt("gravityXNet", Gravity.CENTER);
            //Update GravityY
            int valueY = getPrefsNetSt.getInt("gravityYNet", Gravity.CENTER);
            // View Alpha
            String alpha = getPrefsNetSt.getString("opacityNet", GeneralActivity.overlayAlpha30);
            // parseColor throws on a string it cannot read. X and Y gravity are OR-ed into one
            // value, and with both defaults the result is CENTER.
            view.setInt(R.id.netAlignLayout, "setBackgroundColor", Color.parseColor(alpha));
            view.setInt(R.id.netWidgetLayout, "setGravity", valueX | valueY);
            appWidgetManager.updateAppWidget(i, view);

        }
    }

    @Override
    public final void onDisabled(Context context) {
        // Runs when the last instance is removed and clears the flag that onEnabled sets. No
        // keep-alive call is made on this path.
        SharedPreferences getPrfs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor getEditor = getPrfs.edit();
        getEditor.putBoolean("netWidgetActive", false);
        getEditor.commit();
    }

    @Override
    public final void onEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The keep-alive restart runs before "netWidgetActive" is committed as true.
        MainActivityTwo.restartKeepAlive(context);
        editor.putBoolean("netWidgetActive", true);
        editor.commit();
    }
}
