/*
 * Draws a one-line memory widget for each widget id passed to onUpdate. Its style comes from the
 * default SharedPreferences and its text from the static MultiCalcReceiver.memBar. Each update
 * first turns the stored opacity step "opaValMemory" into a colour string saved under
 * "opacityMemory", then reads that string back to paint the background, so the write must come
 * before the read. onEnabled and onDisabled set and clear "memoryWidgetActive" as the first
 * instance is added and the last is removed. onEnabled also calls
 * MainActivityTwo.restartKeepAlive.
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

/**
 * Widget showing one line of memory text built from MultiCalcReceiver.memBar. Tapping it sends a
 * broadcast to MultiCalcReceiver. Its preference keys end in "Memory", except the shared
 * "fontColor".
 */
public class MemWidget extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets its own new RemoteViews. Every preference is read again for each id, so all
        // memory widgets show the same settings.
        for (int i : appWidgetIds) {

            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.mem_widget);
            SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = getPrefs.edit();
            // Steps 0 to 10 map to the GeneralActivity constants. The default label sits between 2
            // and 4, so it catches 3 (also the value used when the key is missing) and any value
            // outside 0..10. For example, -1 and 12 both give overlayAlpha30.
            int opaValShow = getPrefs.getInt("opaValMemory", 3);
            switch (opaValShow) {
                case 0:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha00);
                    break;
                case 1:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha10);
                    break;
                case 2:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha20);
                    break;
                default:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha30);
                    break;
                case 4:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha40);
                    break;
                case 5:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha50);
                    break;
                case 6:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha60);
                    break;
                case 7:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha70);
                    break;
                case 8:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha80);
                    break;
                case 9:
                    editor.putString("opacityMemory", GeneralActivity.overlayAlpha90);
                    break;
                case 10:
                    editor.putString("opacityMemory", GeneralActivity.fullOpaqueColor);
                    break;
            }
            // The change is in the preference store once commit returns, so the getString for
            // "opacityMemory" below reads the constant just chosen, not its overlayAlpha30
            // fallback.
            editor.commit();

            Intent intent = new Intent(context, MultiCalcReceiver.class);
            intent.putExtra("memToast", true);
            // Tapping sends a broadcast back to MultiCalcReceiver with the "memToast" extra.
            // MultiWidget builds the same intent with the same request code 3 for its memory line.
            PendingIntent pendingIntent = WidgetUtils.createPendingIntent(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT,
                    PendingMode.BROADCAST);
            // The text is " MEM: <memBar> ", with one space of padding on each side.
            StringBuilder builder = new StringBuilder(" MEM: ");
            builder.append(MultiCalcReceiver.memBar);
            builder.append(" ");
            String memInfo = builder.toString();

            // Size is in density-independent pixels, default 14. "fontColor" is the key shared by
            // all the widgets, default white.
            int textSizeMem = getPrefs.getInt("textSizeMemory", 14);
            view.setTextViewTextSize(R.id.memTvMono, TypedValue.COMPLEX_UNIT_DIP, textSizeMem);
            int fontColor = getPrefs.getInt("fontColor", Color.WHITE);
            view.setTextColor(R.id.memTvMono, fontColor);

            view.setTextViewText(R.id.memTvMono, memInfo);
            view.setOnClickPendingIntent(R.id.memTvMono, pendingIntent);

            int valueXMem = getPrefs.getInt("gravityXMemory", Gravity.CENTER);
            int valueYMem = getPrefs.getInt("gravityYMemory", Gravity.CENTER);
            String alphaMem = getPrefs.getString("opacityMemory", GeneralActivity.overlayAlpha30);
            // Color.parseColor throws IllegalArgumentException on a string it cannot read as a
            // colour, which would abort this update.
            view.setInt(R.id.memAlignLayout, "setBackgroundColor", Color.parseColor(alphaMem));
            // The horizontal and vertical gravity values are OR-ed into one flag set. With both at
            // the Gravity.CENTER default, the result is plain CENTER.
            view.setInt(R.id.memWidgetLayout, "setGravity", valueXMem | valueYMem);
            appWidgetManager.updateAppWidget(i, view);
        }
    }

    @Override
    public final void onDisabled(Context context) {
        // Runs when the last memory widget is removed and clears the flag that onEnabled sets. No
        // keep-alive call is made here.
        SharedPreferences getPrfs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor getEditor = getPrfs.edit();
        getEditor.putBoolean("memoryWidgetActive", false);
        getEditor.commit();
    }

    @Override
    public final void onEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The editor is opened before the keep-alive restart, but its flag is only committed after
        // that call returns.
        MainActivityTwo.restartKeepAlive(context);
        editor.putBoolean("memoryWidgetActive", true);
        editor.commit();
    }

}
