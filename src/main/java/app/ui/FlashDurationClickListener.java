/*
 * Reacts to a tap on a flash duration radio button by storing a fixed duration, checking the
 * second button and showing a toast.
 */
package app.ui;

import android.view.View;
import android.widget.RadioButton;

import de.taldavo.asciisystemwidgetsdemo.activities.FlashActivity;

import notice.WidgetUtils;

public final class FlashDurationClickListener implements View.OnClickListener {

    public final int option;
    public final FlashActivity activity;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public FlashDurationClickListener(FlashActivity activity, RadioButton firstButton, RadioButton secondButton, int option) {
        this.option = option;
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        // Every option, listed or not, takes the same path. The stored duration is always 2 and
        // the second button is always the one left checked, whichever button was tapped. The
        // commit happens before the toast appears.
        switch (option) {
            case 0:
            case 1:
            case 2:
            default:
                activity.editor.putInt("flashDuration", 2).commit();
                firstButton.setChecked(false);
                secondButton.setChecked(true);
                WidgetUtils.makeToast(0, activity, "+Feature").show();

                break;
        }
    }

}
