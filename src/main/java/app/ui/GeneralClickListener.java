/*
 * Dispatches taps on the general settings screen by option number. Several options write one
 * preference and commit it, and two change the background colour and refresh the preview. Three
 * fill the used and free character fields with a preset pair. One applies keep-alive and then
 * opens the system notification settings for this app.
 */
package app.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;

import notice.WidgetUtils;

public final class GeneralClickListener implements View.OnClickListener {

    public final int option;
    public final GeneralActivity activity;

    public GeneralClickListener(GeneralActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0:
                // Stores the checkbox state as it is after the tap, so a tap that unchecks it
                // writes false.
                this.activity.prefsEditor.putBoolean("KEEP_ALIVE", activity.keepAliveCheck.isChecked()).commit();

                break;
            case 1:
                MainActivityTwo.applyKeepAlive(activity, true, false);

                // Intent anlegen
                Intent intent = new Intent();
                // The package extra limits the settings screen to this app's own notification
                // page.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

                // Das paket
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());

                // Intent starten
                activity.startActivity(intent);

                break;
            case 2:
                activity.prefsEditor.putBoolean("bgColorIsBlack", true).commit();
                activity.applyBgColors();

                activity.updatePreviewColor();

                break;
            case 3:
                // The theme flag and the light background preference are both set before
                // restartApp is called, so they are already written when the restart begins.
                WidgetUtils.setThemeChanged(this.activity, true);

                activity.prefsEditor.putBoolean("bgColorIsBlack", false).commit();
                activity.applyBgColors();

                activity.updatePreviewColor();

                activity.restartApp();

                break;

            case 4:
                // Options 4 to 6 only change the edit fields; nothing is committed in these
                // branches.
                activity.usedLetterEdit.setText("#");
                activity.freeLetterEdit.setText(".");

                break;
            case 5:
                activity.usedLetterEdit.setText("\u2022");
                activity.freeLetterEdit.setText(" ");

                break;
            case 6:
                activity.usedLetterEdit.setText("|");
                activity.freeLetterEdit.setText(" ");

                break;
            case 7:
                activity.prefsEditor.putInt("updateInterval", 60).commit();

                break;
            case 8:
                // Option 8 turns the conversion flag on; any number not handled above, including
                // 9, turns it off.
                activity.prefsEditor.putBoolean("conversion1000", true).commit();

                break;
            default:
                activity.prefsEditor.putBoolean("conversion1000", false).commit();

                break;
        }
    }

}
