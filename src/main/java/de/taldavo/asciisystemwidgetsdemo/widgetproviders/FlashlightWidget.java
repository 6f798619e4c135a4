/*
 * Draws each flashlight widget from FlashLightService.torchOn and wires its tap to start
 * FlashLightService. While the torch is on, the tap intent carries FLASH_OFF, which stops the
 * service; while it is off, a plain start switches the torch on. flashPic picks the look: value 4
 * shows ASCII text, and any other value shows an on/off drawable pair. FlashLightService calls
 * onUpdate directly after it changes state, so the widgets follow the service.
 */
package de.taldavo.asciisystemwidgetsdemo.widgetproviders;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.services.FlashLightService;

import pending.PendingMode;

import notice.WidgetUtils;

public class FlashlightWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        PackageManager packageManager = context.getPackageManager();
        boolean hasFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Without a flash, the method returns before any widget is drawn or given a click handler.
        if (!hasFlash) {
            return;
        }

        // The appWidgetIds argument is not used; every instance of this provider is redrawn, so a
        // call from FlashLightService and one from the system have the same effect.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, FlashlightWidget.class));
        for (int currentId : ids) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.flashlight_widget);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            Intent buildIntent = new Intent(context, FlashLightService.class);
            // FLASH_OFF is attached only while torchOn is true, and
            // FlashLightService.onStartCommand stops itself when it sees that key.
            if (FlashLightService.torchOn) {
                buildIntent.putExtra("FLASH_OFF", true);
            }

            PendingIntent pendingIntent;

            // Every instance gets request code 1 and the same service intent.
            pendingIntent = WidgetUtils.createPendingIntent(context,
                    1,
                    buildIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                    PendingMode.SERVICE);

            views.setOnClickPendingIntent(R.layout.flashlight_widget, pendingIntent);
            views.setOnClickPendingIntent(R.id.flashWidgetButton, pendingIntent);

            // flashPic defaults to 1. Value 1 selects the bulb_* pair, 2 the flash_light_* pair, 4
            // text, and any other value the lightbulb_* pair.
            int flashPic = sharedPreferences.getInt("flashPic", 1);

            if (FlashLightService.torchOn) {
                if (flashPic != 4) {
                    // The text is cleared because the button view shows either an image background
                    // or text, never both.
                    views.setTextViewText(R.id.flashWidgetButton, "");
                    int flashImage;
                    if (flashPic == 1){
                        flashImage = R.drawable.bulb_on2;
                    } else if (flashPic == 2) {
                        flashImage = R.drawable.flash_light_on;
                    } else {
                        flashImage = R.drawable.lightbulb_on;
                    }
                    views.setInt(R.id.flashWidgetButton, "setBackgroundResource", flashImage);
                } else {
                    // A transparent background lets the ASCII text stand alone in place of the
                    // image.
                    views.setInt(R.id.flashWidgetButton, "setBackgroundColor", Color.TRANSPARENT);
                    views.setTextViewText(R.id.flashWidgetButton, context.getText(R.string.asciiFlashOn).toString());
                }
            } else {
                if (flashPic != 4) {
                    views.setTextViewText(R.id.flashWidgetButton, "");
                    int flashImage;
                    if (flashPic == 1) {
                        flashImage = R.drawable.bulb_off2;
                    } else if (flashPic == 2) {
                        flashImage = R.drawable.flash_light_off;
                    } else {
                        flashImage = R.drawable.lightbulb_off;
                    }
                    views.setInt(R.id.flashWidgetButton, "setBackgroundResource", flashImage);
                } else {
                    views.setInt(R.id.flashWidgetButton, "setBackgroundColor", Color.TRANSPARENT);
                    views.setTextViewText(R.id.flashWidgetButton, context.getText(R.string.asciiFlashOff).toString());
                }
            }

            // The colour string must parse with Color.parseColor. The default is overlayAlpha30.
            views.setInt(R.id.flashWidgetLayout, "setBackgroundColor",
                    Color.parseColor(sharedPreferences.getString("opacityFlash", GeneralActivity.overlayAlpha30)));
            // Each instance is pushed separately with its own id from the list fetched above.
            appWidgetManager.updateAppWidget(currentId, views);
        }
    }
}
