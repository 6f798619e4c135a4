/*
 * Stores a checkbox's checked state as a boolean preference on click, with the option index
 * choosing the key. The value goes through the host activity's editor and is committed at once.
 * Options 0, 1 and 2 write time keys through a TimeActivity cast of the host.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import de.taldavo.asciisystemwidgetsdemo.activities.BatteryActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.TimeActivity;

public final class SettingsCheckListener implements View.OnClickListener {
    public final int option;
    public final ThemedActivity host;
    public final CheckBox checkBox;

    public SettingsCheckListener(ThemedActivity host, CheckBox checkBox, int option) {
        this.option = option;
        this.host = host;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0:
                ((TimeActivity) this.host).editor.putBoolean("showDateTime", this.checkBox.isChecked());
                ((TimeActivity) this.host).editor.commit();
                break;
            case 1:
                ((TimeActivity) this.host).editor.putBoolean("showUptimeTime", this.checkBox.isChecked());
                ((TimeActivity) this.host).editor.commit();
                break;
            case 2:
                ((TimeActivity) this.host).editor.putBoolean("showSecondsTime", this.checkBox.isChecked());
                ((TimeActivity) this.host).editor.commit();
                break;
            // Every option other than 0, 1 and 2, including negative ones, lands here, so the host
            // must then be a BatteryActivity or the cast throws ClassCastException.
            default:
                ((BatteryActivity) this.host).editor.putBoolean("showBatTemp", this.checkBox.isChecked());
                ((BatteryActivity) this.host).editor.commit();
                break;
        }
    }
}
