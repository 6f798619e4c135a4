/*
 * Writes time-widget preferences for one of thirteen option indexes when clicked, committing
 * through the TimeActivity's editor each time. Options 0, 4, 5 and 6 set a text size that depends
 * on darkMode. Every other option writes an X value, a Y value and a position index 0 to 8
 * together. That index is then passed to selectGravity after the commit. The position indexes form
 * three groups by Y value: 48 gives 0 to 2, 17 gives 3 to 5, and 80 gives 6 to 8. Within each
 * group the X value runs 3, 17, 5.
 */
package app.ui;

import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.TimeActivity;

public final class TimeSettingsClickListener implements View.OnClickListener {
    public final int option;
    public final TimeActivity activity;

    public TimeSettingsClickListener(TimeActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TimeActivity act = this.activity;
        // Options map to positions out of order. Options 1, 2 and 3 give positions 6, 7 and 8.
        // Options 7, 8 and 9 give 0, 1 and 2. Options 10, 11 and default give 3, 4 and 5.
        switch (this.option) {
            case 0:
                // Dark mode adds 2 to each size. Options 0, 4, 5 and 6 give 12, 14, 16 and 18 in
                // light mode and 14, 16, 18 and 20 in dark mode.
                act.editor.putInt("textSizeTime", !act.darkMode ? 12 : 14);
                act.editor.commit();
                break;
            case 1:
                act.editor.putInt("gravityXTime", 3);
                act.editor.putInt("gravityYTime", 80);
                act.editor.putInt("gravityNumberTime", 6);
                act.editor.commit();
                act.selectGravity(6);
                break;
            case 2:
                act.editor.putInt("gravityXTime", 17);
                act.editor.putInt("gravityYTime", 80);
                act.editor.putInt("gravityNumberTime", 7);
                act.editor.commit();
                act.selectGravity(7);
                break;
            case 3:
                act.editor.putInt("gravityXTime", 5);
                act.editor.putInt("gravityYTime", 80);
                act.editor.putInt("gravityNumberTime", 8);
                act.editor.commit();
                act.selectGravity(8);
                break;
            case 4:
                act.editor.putInt("textSizeTime", !act.darkMode ? 14 : 16);
                act.editor.commit();
                break;
            case 5:
                act.editor.putInt("textSizeTime", !act.darkMode ? 16 : 18);
                act.editor.commit();
                break;
            case 6:
                // The condition is flipped compared with the other size cases, yet it keeps the
                // same pattern: 20 in dark mode and 18 otherwise.
                act.editor.putInt("textSizeTime", act.darkMode ? 20 : 18);
                act.editor.commit();
                break;
            case 7:
                act.editor.putInt("gravityXTime", 3);
                act.editor.putInt("gravityYTime", 48);
                act.editor.putInt("gravityNumberTime", 0);
                act.editor.commit();
                act.selectGravity(0);
                break;
            case 8:
                act.editor.putInt("gravityXTime", 17);
                act.editor.putInt("gravityYTime", 48);
                act.editor.putInt("gravityNumberTime", 1);
                act.editor.commit();
                act.selectGravity(1);
                break;
            case 9:
                act.editor.putInt("gravityXTime", 5);
                act.editor.putInt("gravityYTime", 48);
                act.editor.putInt("gravityNumberTime", 2);
                act.editor.commit();
                act.selectGravity(2);
                break;
            case 10:
                act.editor.putInt("gravityXTime", 3);
                act.editor.putInt("gravityYTime", 17);
                act.editor.putInt("gravityNumberTime", 3);
                act.editor.commit();
                act.selectGravity(3);
                break;
            case 11:
                act.editor.putInt("gravityXTime", 17);
                act.editor.putInt("gravityYTime", 17);
                act.editor.putInt("gravityNumberTime", 4);
                act.editor.commit();
                act.selectGravity(4);
                break;
            // Any option above 11 or below 0 takes this branch and selects position 5.
            default:
                act.editor.putInt("gravityXTime", 5);
                act.editor.putInt("gravityYTime", 17);
                act.editor.putInt("gravityNumberTime", 5);
                act.editor.commit();
                act.selectGravity(5);
                break;
        }
    }
}
