/*
 * Saves one memory-widget choice, picked by the index given at construction, into the activity's
 * prefsEditor. Indices 0 and 8 to 10 set the percent bar length to 0, 10, 20 or 50, and 11 to 14
 * set a text size. Indices 1 to 7, 15 and any other value set a gravity X, Y and number. Each
 * gravity branch commits its values before it calls selectGravityButton.
 */
package app.ui;

import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.MemoryActivity;

/**
 * Holds no state beyond its two final fields; every lasting effect goes through
 * activity.prefsEditor, and onClick never reads the clicked view.
 */
public final class MemorySettingsClickListener implements View.OnClickListener {
    /**
     * Gravity branches map index to gravity number as follows: 1 through 7 give index plus one, 15
     * gives 0, and any unlisted index gives 1.
     */
    public final int index;
    public final MemoryActivity activity;

    public MemorySettingsClickListener(MemoryActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(index) {
            case 0:
                // A length of 0 is one of four bar-length options, with 10, 20 and 50 set in cases
                // 8 to 10.
                activity.prefsEditor.putInt("percentBarLengthMemory", 0);
                activity.prefsEditor.commit();
                break;
            case 1:
                // gravityNumber encodes a 3 by 3 grid as row times 3 plus column, with columns X =
                // 3, 17, 5 and rows Y = 48, 17, 80; here X 5 is column 2 and Y 48 is row 0, giving
                // 0*3+2 = 2.
                activity.prefsEditor.putInt("gravityXMemory", 5);
                activity.prefsEditor.putInt("gravityYMemory", 48);
                activity.prefsEditor.putInt("gravityNumberMemory", 2);
                activity.prefsEditor.commit();
                // Passes the same number just stored under gravityNumberMemory, so the selected
                // button and the saved value agree.
                activity.selectGravityButton(2);
                break;
            case 2:
                activity.prefsEditor.putInt("gravityXMemory", 3);
                activity.prefsEditor.putInt("gravityYMemory", 17);
                activity.prefsEditor.putInt("gravityNumberMemory", 3);
                activity.prefsEditor.commit();
                activity.selectGravityButton(3);
                break;
            case 3:
                activity.prefsEditor.putInt("gravityXMemory", 17);
                activity.prefsEditor.putInt("gravityYMemory", 17);
                activity.prefsEditor.putInt("gravityNumberMemory", 4);
                activity.prefsEditor.commit();
                activity.selectGravityButton(4);
                break;
            case 4:
                activity.prefsEditor.putInt("gravityXMemory", 5);
                activity.prefsEditor.putInt("gravityYMemory", 17);
                activity.prefsEditor.putInt("gravityNumberMemory", 5);
                activity.prefsEditor.commit();
                activity.selectGravityButton(5);
                break;
            case 5:
                activity.prefsEditor.putInt("gravityXMemory", 3);
                activity.prefsEditor.putInt("gravityYMemory", 80);
                activity.prefsEditor.putInt("gravityNumberMemory", 6);
                activity.prefsEditor.commit();
                activity.selectGravityButton(6);
                break;
            case 6:
                activity.prefsEditor.putInt("gravityXMemory", 17);
                activity.prefsEditor.putInt("gravityYMemory", 80);
                activity.prefsEditor.putInt("gravityNumberMemory", 7);
                activity.prefsEditor.commit();
                activity.selectGravityButton(7);
                break;
            case 7:
                activity.prefsEditor.putInt("gravityXMemory", 5);
                activity.prefsEditor.putInt("gravityYMemory", 80);
                activity.prefsEditor.putInt("gravityNumberMemory", 8);
                activity.prefsEditor.commit();
                activity.selectGravityButton(8);
                break;
            case 8:
                activity.prefsEditor.putInt("percentBarLengthMemory", 10);
                activity.prefsEditor.commit();
                break;
            case 9:
                activity.prefsEditor.putInt("percentBarLengthMemory", 20);
                activity.prefsEditor.commit();
                break;
            case 10:
                activity.prefsEditor.putInt("percentBarLengthMemory", 50);
                activity.prefsEditor.commit();
                break;
            case 11:
                // largeScreen raises every size step by 2: this smallest option stores 14 on a
                // large screen and 12 otherwise, and each later case adds 2 more, up to 20 or 18.
                activity.prefsEditor.putInt("textSizeMemory", activity.largeScreen ? 14 : 12);
                activity.prefsEditor.commit();
                break;
            case 12:
                activity.prefsEditor.putInt("textSizeMemory", activity.largeScreen ? 16 : 14);
                activity.prefsEditor.commit();
                break;
            case 13:
                activity.prefsEditor.putInt("textSizeMemory", activity.largeScreen ? 18 : 16);
                activity.prefsEditor.commit();
                break;
            case 14:
                activity.prefsEditor.putInt("textSizeMemory", activity.largeScreen ? 20 : 18);
                activity.prefsEditor.commit();
                break;
            case 15:
                activity.prefsEditor.putInt("gravityXMemory", 3);
                activity.prefsEditor.putInt("gravityYMemory", 48);
                activity.prefsEditor.putInt("gravityNumberMemory", 0);
                activity.prefsEditor.commit();
                activity.selectGravityButton(0);
                break;
            // Catches index 16 and any other unlisted value, including negatives, and writes the
            // top-row middle cell, X 17 and Y 48, as number 1.
            default:
                activity.prefsEditor.putInt("gravityXMemory", 17);
                activity.prefsEditor.putInt("gravityYMemory", 48);
                activity.prefsEditor.putInt("gravityNumberMemory", 1);
                activity.prefsEditor.commit();
                activity.selectGravityButton(1);
                break;
        }
    }
}
