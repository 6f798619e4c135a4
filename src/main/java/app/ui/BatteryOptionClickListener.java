/*
 * Handles a tap on one battery widget setting button: the option number fixed at construction
 * picks which value is written to the activity's shared editor and committed at once. Options 0,
 * 14, 15 and any unlisted number set the text size, and 10 to 13 set the percent bar length.
 * Options 1 to 9 set a pair of gravity values plus a grid index, then ask the activity to
 * highlight the matching gravity button.
 */
package app.ui;

import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.BatteryActivity;

public final class BatteryOptionClickListener implements View.OnClickListener {

    /**
     * Chosen by the creator for each button; any value outside 0 to 15 falls to the default text
     * size branch.
     */
    public final int option;
    /**
     * Supplies the preferences editor, the screen-size flag and the gravity button selector; it
     * must be non-null before the first click.
     */
    public final BatteryActivity activity;

    public BatteryOptionClickListener(BatteryActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Case order does not matter in a Java switch, so the leading default only catches numbers
        // with no case label. Every text size pair is two points larger on large screens; for
        // example, the default gives 18 there and 16 otherwise.
        switch (this.option) {
            default:
                activity.editor.putInt("textSizeBattery", activity.isLargeScreen ? 18 : 16).commit();
                break;

            case 0:
                activity.editor.putInt("textSizeBattery", activity.isLargeScreen ? 20 : 18).commit();
                break;
            case 10:
                activity.editor.putInt("percentBarLengthBattery", 0).commit();
                break;
            case 11:
                activity.editor.putInt("percentBarLengthBattery", 10).commit();
                break;
            case 12:
                activity.editor.putInt("percentBarLengthBattery", 20).commit();
                break;
            case 13:
                activity.editor.putInt("percentBarLengthBattery", 50).commit();
                break;
            // Options 1 to 9 walk a three by three grid: the X value cycles 3, 17, 5, the Y value
            // steps 48, 17, 80 every three options, and the stored index is the option minus one.
            // Only the last put calls commit, which writes all three pending values together, so
            // the two earlier puts depend on it.
            case 1:
                activity.editor.putInt("gravityXBattery", 3);
                activity.editor.putInt("gravityYBattery", 48);
                activity.editor.putInt("gravityNumberBattery", 0).commit();
                // Runs after commit, so the highlighted button matches the stored index.
                activity.selectGravityButton(0);
                break;
            case 2:
                activity.editor.putInt("gravityXBattery", 17);
                activity.editor.putInt("gravityYBattery", 48);
                activity.editor.putInt("gravityNumberBattery", 1).commit();
                activity.selectGravityButton(1);
                break;
            case 3:
                activity.editor.putInt("gravityXBattery", 5);
                activity.editor.putInt("gravityYBattery", 48);
                activity.editor.putInt("gravityNumberBattery", 2).commit();
                activity.selectGravityButton(2);
                break;
            case 4:
                activity.editor.putInt("gravityXBattery", 3);
                activity.editor.putInt("gravityYBattery", 17);
                activity.editor.putInt("gravityNumberBattery", 3).commit();
                activity.selectGravityButton(3);
                break;
            case 5:
                activity.editor.putInt("gravityXBattery", 17);
                activity.editor.putInt("gravityYBattery", 17);
                activity.editor.putInt("gravityNumberBattery", 4).commit();
                activity.selectGravityButton(4);
                break;
            case 6:
                activity.editor.putInt("gravityXBattery", 5);
                activity.editor.putInt("gravityYBattery", 17);
                activity.editor.putInt("gravityNumberBattery", 5).commit();
                activity.selectGravityButton(5);
                break;
            case 7:
                activity.editor.putInt("gravityXBattery", 3);
                activity.editor.putInt("gravityYBattery", 80);
                activity.editor.putInt("gravityNumberBattery", 6).commit();
                activity.selectGravityButton(6);
                break;
            case 8:
                activity.editor.putInt("gravityXBattery", 17);
                activity.editor.putInt("gravityYBattery", 80);
                activity.editor.putInt("gravityNumberBattery", 7).commit();
                activity.selectGravityButton(7);
                break;
            case 9:
                activity.editor.putInt("gravityXBattery", 5);
                activity.editor.putInt("gravityYBattery", 80);
                activity.editor.putInt("gravityNumberBattery", 8).commit();
                activity.selectGravityButton(8);
                break;

            case 14:
                activity.editor.putInt("textSizeBattery", activity.isLargeScreen ? 14 : 12).commit();
                break;
            case 15:
                activity.editor.putInt("textSizeBattery", activity.isLargeScreen ? 16 : 14).commit();
                break;
        }
    }

}
