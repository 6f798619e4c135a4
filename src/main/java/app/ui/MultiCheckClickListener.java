/*
 * Stores one checkbox of the multi widget's item list, selected by index, through the activity's
 * editor. Cases 0 to 3, 5 and 9 copy the box's current checked state into a boolean preference.
 * Cases 4, 6, 8, 10 and any other index force the preference to false, uncheck the box and show a
 * "+Feature" toast. Case 7 only unchecks and shows the toast, and writes nothing.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import de.taldavo.asciisystemwidgetsdemo.activities.MultiActivity;
import notice.WidgetUtils;

/**
 * The box is passed in separately from the clicked view, and onClick reads and changes only that
 * box.
 */
public final class MultiCheckClickListener implements View.OnClickListener {
    public final int index;
    public final CheckBox box;
    public final MultiActivity activity;

    public MultiCheckClickListener(MultiActivity activity, CheckBox box, int index) {
        this.index = index;
        this.activity = activity;
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        switch(index) {
            case 0:
                // The stored value is whatever box.isChecked() reports when the listener runs, so
                // the preference follows the box's state at that moment.
                activity.editor.putBoolean("multiShowTime", box.isChecked()); //save setting
                activity.editor.commit();
                break;
            case 1:
                activity.editor.putBoolean("multiShowSpacer1", box.isChecked());
                activity.editor.commit();
                break;
            case 2:
                activity.editor.putBoolean("multiShowMem", box.isChecked());
                activity.editor.commit();
                break;
            case 3:
                activity.editor.putBoolean("multiShowIntSd", box.isChecked());
                activity.editor.commit();
                break;
            case 4:
                activity.editor.putBoolean("multiShowExtSd", false); //pro feature
                activity.editor.commit();
                // Unchecking after the false write keeps the visible box in line with the stored
                // value, which is false whatever state the click left it in.
                box.setChecked(false);
                WidgetUtils.makeToast(0, activity, "+Feature").show();
                break;
            case 5:
                activity.editor.putBoolean("multiShowBat", box.isChecked());
                activity.editor.commit();
                break;
            case 6:
                activity.editor.putBoolean("multiShowSpacer2", false); //pro feature
                activity.editor.commit();
                box.setChecked(false);
                WidgetUtils.makeToast(0, activity, "+Feature").show();
                break;
            case 7:
                box.setChecked(false); //pro feature
                WidgetUtils.makeToast(0, activity, "+Feature").show();
                break;
            case 8:
                activity.editor.putBoolean("multiShowNet", false); //pro feature
                activity.editor.commit();
                box.setChecked(false);
                WidgetUtils.makeToast(0, activity, "+Feature").show();
                break;
            case 9:
                activity.editor.putBoolean("multiShowDate", box.isChecked());
                activity.editor.commit();
                break;
            case 10:
                activity.editor.putBoolean("multiShowUptime", false); //pro feature
                activity.editor.commit();
                box.setChecked(false);
                WidgetUtils.makeToast(0, activity, "+Feature").show();
                break;
            // Index 11 and every unlisted value land here and write showSeconds, a key that does
            // not follow the multiShow naming of the keys above.
            default:
                activity.editor.putBoolean("showSeconds", false); //pro feature
                activity.editor.commit();
                box.setChecked(false);
                WidgetUtils.makeToast(0, activity, "+Feature").show();
                break;
        }
    }
}
