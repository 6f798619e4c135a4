/*
 * Shows internal storage, plus external storage when MultiCalcReceiver reports it available, in
 * one text view per widget id. onUpdate converts the "opaValSd" step into a colour string under
 * "opacitySd" and reads it back for the background. It takes size, colour and gravity from the
 * other "...Sd" keys and the shared "fontColor". Tapping sends an "allSdToast" broadcast to
 * MultiCalcReceiver. onEnabled and onDisabled set and clear "sdWidgetActive", and onEnabled first
 * restarts the keep-alive.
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
import android.widget.RemoteViews;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;

import pending.PendingMode;

import notice.WidgetUtils;

public class SdWidget extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets a new RemoteViews. All settings are reread for each id, so every instance
        // shows the same values.
        for (int i : appWidgetIds) {

            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.sd_widget);

            SharedPreferences getPrefsSdW = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = getPrefsSdW.edit();
            int opaValShow = getPrefsSdW.getInt("opaValSd", 3);
            // 0 to 10 select a GeneralActivity constant. The default label sits between 2 and 4,
            // so 3, a missing key and any out-of-range value all give overlayAlpha30.
            switch (opaValShow) {
                case 0:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha00);
                    break;
                case 1:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha10);
                    break;
                case 2:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha20);
                    break;
                default:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha30);
                    break;
                case 4:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha40);
                    break;
                case 5:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha50);
                    break;
                case 6:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha60);
                    break;
                case 7:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha70);
                    break;
                case 8:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha80);
                    break;
                case 9:
                    editor.putString("opacitySd", GeneralActivity.overlayAlpha90);
                    break;
                case 10:
                    editor.putString("opacitySd", GeneralActivity.fullOpaqueColor);
                    break;
            }
            // After commit, "opacitySd" holds the chosen constant, which the getString near the
            // end of the loop reads back.
            editor.commit();

            // The internal line is " iSD: " followed by MultiCalcReceiver.intSdBar and a trailing
            // space.
            StringBuilder builder = new StringBuilder(" iSD: ");
            builder.append(MultiCalcReceiver.intSdBar);
            builder.append(" ");
            String sdInfo = builder.toString();

            // The second line follows a newline, giving " iSD: <intSdBar> \n eSD: <extSdBar> ".
            if (MultiCalcReceiver.extSdAvailable) {
                // Starts from the internal line so the external one is appended after it. When
                // extSdAvailable is false, the view shows only the single internal line.
                StringBuilder builder2 = new StringBuilder(sdInfo);
                builder2.append("\n eSD: ");
                builder2.append(MultiCalcReceiver.extSdBar);
                builder2.append(" ");
                sdInfo = builder2.toString();
            }

            // Text size is in dip, default 14. The colour comes from the shared "fontColor",
            // default white.
            int textSizeSd = getPrefsSdW.getInt("textSizeSd", 14);
            view.setTextViewTextSize(R.id.sdTv, TypedValue.COMPLEX_UNIT_DIP, textSizeSd);
            int fontColor = getPrefsSdW.getInt("fontColor", Color.WHITE);
            view.setTextColor(R.id.sdTv, fontColor);
            view.setTextViewText(R.id.sdTv, sdInfo);

            // The tap broadcasts "allSdToast" with request code 4. This differs from MultiWidget's
            // storage line, which sends "intSdToast" with code 5.
            Intent intent = new Intent(context, MultiCalcReceiver.class);
            intent.putExtra("allSdToast", true);
            PendingIntent pendingIntent0 = WidgetUtils
                    .createPendingIntent(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT, PendingMode.BROADCAST);
            view.setOnClickPendingIntent(R.id.sdTv, pendingIntent0);

            int valueXSd = getPrefsSdW.getInt("gravityXSd", Gravity.CENTER);
            //Update GravityY
            int valueYSd = getPrefsSdW.getInt("gravityYSd", Gravity.CENTER);
            // View Alpha
            String alphaSd = getPrefsSdW.getString("opacitySd", GeneralActivity.overlayAlpha30);
            // Color.parseColor throws IllegalArgumentException if the stored string is not a
            // colour it can read.
            view.setInt(R.id.sdAlignLayout, "setBackgroundColor", Color.parseColor(alphaSd));
            // Horizontal and vertical gravity are OR-ed into one flag set. With both defaults the
            // result is Gravity.CENTER.
            view.setInt(R.id.sdWidgetLayout, "setGravity", valueXSd | valueYSd);
            appWidgetManager.updateAppWidget(i, view);

        }
    }

    @Override
    public final void onDisabled(Context context) {
        // Runs when the last SD widget is removed and clears the flag that onEnabled sets.
        SharedPreferences getPrfs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor getEditor = getPrfs.edit();
        getEditor.putBoolean("sdWidgetActive", false);
        getEditor.commit();
    }

    @Override
    public final void onEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The keep-alive restart runs before "sdWidgetActive" is committed as true.
        MainActivityTwo.restartKeepAlive(context);
        editor.putBoolean("sdWidgetActive", true);
        editor.commit();
    }
}
