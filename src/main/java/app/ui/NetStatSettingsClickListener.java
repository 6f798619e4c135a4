/*
 * Writes one network-stats widget setting to the activity's editor, chosen by the index given at
 * construction. Indices 0 and 6 to 8 set the text size, and 4 and 5 switch netUnitBytes on or off.
 * Indices 1 to 3, 9 to 13 and any other value set a gravity X, Y and number before
 * highlightGravityButton marks that cell. Unlike the other settings listeners, the index order
 * here does not follow the gravity numbers, and there is no percent bar option.
 */
package app.ui;

import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.NetStatActivity;

/**
 * One instance per button; the clicked view is ignored, and only the activity's editor and its
 * gravity highlight are touched.
 */
public final class NetStatSettingsClickListener implements View.OnClickListener {
    public final int index;
    public final NetStatActivity activity;

    public NetStatSettingsClickListener(NetStatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Index to gravity number: 9, 10 and 11 give 0, 1 and 2; 12 and 13 give 3 and 4; default
        // gives 5; 1, 2 and 3 give 6, 7 and 8.
        switch(index) {
            case 0:
                // Smallest of four sizes; cases 6 to 8 continue in steps of 2, each 2 larger when
                // largeScreen is true, so case 8 stores 20 or 18.
                activity.editor.putInt("textSizeNet", activity.largeScreen ? 14 : 12);
                activity.editor.commit();
                break;
            case 1:
                // number = row*3 + column, with X 3, 17, 5 as columns and Y 48, 17, 80 as rows; X
                // 3 and Y 80 give 2*3+0 = 6.
                activity.editor.putInt("gravityXNet", 3);
                activity.editor.putInt("gravityYNet", 80);
                activity.editor.putInt("gravityNumberNet", 6);
                activity.editor.commit();
                activity.highlightGravityButton(6);
                break;
            case 2:
                activity.editor.putInt("gravityXNet", 17);
                activity.editor.putInt("gravityYNet", 80);
                activity.editor.putInt("gravityNumberNet", 7);
                activity.editor.commit();
                activity.highlightGravityButton(7);
                break;
            case 3:
                activity.editor.putInt("gravityXNet", 5);
                activity.editor.putInt("gravityYNet", 80);
                activity.editor.putInt("gravityNumberNet", 8);
                activity.editor.commit();
                activity.highlightGravityButton(8);
                break;
            case 4:
                // The unit flag is written with apply rather than commit, unlike every other
                // branch; cases 4 and 5 write the same key, so the last one clicked decides it.
                activity.editor.putBoolean("netUnitBytes", true);
                activity.editor.apply();
                break;
            case 5:
                activity.editor.putBoolean("netUnitBytes", false);
                activity.editor.apply();
                break;
            case 6:
                activity.editor.putInt("textSizeNet", activity.largeScreen ? 16 : 14);
                activity.editor.commit();
                break;
            case 7:
                activity.editor.putInt("textSizeNet", activity.largeScreen ? 18 : 16);
                activity.editor.commit();
                break;
            case 8:
                activity.editor.putInt("textSizeNet", activity.largeScreen ? 20 : 18);
                activity.editor.commit();
                break;
            case 9:
                activity.editor.putInt("gravityXNet", 3);
                activity.editor.putInt("gravityYNet", 48);
                activity.editor.putInt("gravityNumberNet", 0);
                activity.editor.commit();
                activity.highlightGravityButton(0);
                break;
            case 10:
                activity.editor.putInt("gravityXNet", 17);
                activity.editor.putInt("gravityYNet", 48);
                activity.editor.putInt("gravityNumberNet", 1);
                activity.editor.commit();
                activity.highlightGravityButton(1);
                break;
            case 11:
                activity.editor.putInt("gravityXNet", 5);
                activity.editor.putInt("gravityYNet", 48);
                activity.editor.putInt("gravityNumberNet", 2);
                activity.editor.commit();
                activity.highlightGravityButton(2);
                break;
            case 12:
                activity.editor.putInt("gravityXNet", 3);
                activity.editor.putInt("gravityYNet", 17);
                activity.editor.putInt("gravityNumberNet", 3);
                activity.editor.commit();
                activity.highlightGravityButton(3);
                break;
            case 13:
                activity.editor.putInt("gravityXNet", 17);
                activity.editor.putInt("gravityYNet", 17);
                activity.editor.putInt("gravityNumberNet", 4);
                activity.editor.commit();
                activity.highlightGravityButton(4);
                break;
            // Catches index 14 and any value not listed, including negatives, and stores grid cell
            // 5: X 5 in column 2 and Y 17 in row 1 give 1*3+2.
            default:
                activity.editor.putInt("gravityXNet", 5);
                activity.editor.putInt("gravityYNet", 17);
                activity.editor.putInt("gravityNumberNet", 5);
                activity.editor.commit();
                activity.highlightGravityButton(5);
                break;
        }
    }
}
