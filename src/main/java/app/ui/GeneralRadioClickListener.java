/*
 * Handles taps on the update interval radio buttons. Whatever option is given, it shows a toast,
 * stores an interval of 60, and checks the second button while unchecking the first.
 */
package app.ui;

import android.view.View;
import android.widget.RadioButton;

import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;

import notice.WidgetUtils;

public final class GeneralRadioClickListener implements View.OnClickListener {

    public final int option;
    public final GeneralActivity activity;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public GeneralRadioClickListener(GeneralActivity activity, RadioButton firstButton, RadioButton secondButton, int option) {
        this.option = option;
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        // The single case shares the default branch, so the option value never changes the
        // outcome.
        switch (this.option) {
            case 0:
            default:
                WidgetUtils.makeToast(0, activity, "+Feature").show();
                activity.prefsEditor.putInt("updateInterval", 60).commit();
                firstButton.setChecked(false);
                secondButton.setChecked(true);

                break;
        }
    }

}
