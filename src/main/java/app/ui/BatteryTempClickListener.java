/*
 * Stores the battery temperature unit when one of two radio buttons is tapped, and keeps the pair
 * exclusive by setting both check states by hand.
 */
package app.ui;

import android.view.View;
import android.widget.RadioButton;

import de.taldavo.asciisystemwidgetsdemo.activities.BatteryActivity;

public final class BatteryTempClickListener implements View.OnClickListener {

    /**
     * Option 0 means Celsius; any other value selects Fahrenheit.
     */
    public final int option;
    public final BatteryActivity activity;
    public final RadioButton celsiusButton;
    public final RadioButton fahrenheitButton;

    public BatteryTempClickListener(BatteryActivity activity, RadioButton celsiusButton, RadioButton fahrenheitButton, int option) {
        this.option = option;
        this.activity = activity;
        this.celsiusButton = celsiusButton;
        this.fahrenheitButton = fahrenheitButton;
    }

    @Override
    public final void onClick(View view) {
        // Both buttons are set explicitly in each branch, so exactly one of the two is left
        // checked after every tap, and the preference is committed before the buttons change.
        switch (option) {
            case 0:
                activity.editor.putBoolean("showBatTempC", true).commit();
                celsiusButton.setChecked(true);
                fahrenheitButton.setChecked(false);
                break;

            default:
                activity.editor.putBoolean("showBatTempC", false).commit();
                celsiusButton.setChecked(false);
                fahrenheitButton.setChecked(true);
                break;
        }
    }

}
