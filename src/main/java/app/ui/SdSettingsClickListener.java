/*
 * Saves one SD-card widget setting, selected by the construction-time index, through the
 * activity's editor. Indices 0 and 8 to 10 pick a percent bar length of 0, 10, 20 or 50, and 11 to
 * 14 pick a text size. Indices 1 to 7, 15 and every other value pick a gravity X, Y and number.
 * Gravity branches commit first and then call highlightGravityButton with the number just stored,
 * so the selected button matches the saved preference.
 */
package app.ui;

import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.SdActivity;

/**
 * One instance per button; onClick ignores the clicked view and touches only the activity's editor
 * and its gravity highlight.
 */
public final class SdSettingsClickListener implements View.OnClickListener {
    /**
     * Indices 1 to 7 map to gravity number index plus one, 15 to 0, and any other unlisted value,
     * such as 16 or -1, to 1.
     */
    public final int index;
    public final SdActivity activity;

    public SdSettingsClickListener(SdActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(index) {
            case 0:
                // Zero is one bar-length choice, alongside the 10, 20 and 50 written in cases 8 to
                // 10.
                activity.editor.putInt("percentBarLengthSd", 0);
                activity.editor.commit();
                break;
            case 1:
                activity.editor.putInt("gravityXSd", 5);
                activity.editor.putInt("gravityYSd", 48);
                activity.editor.putInt("gravityNumberSd", 2);
                activity.editor.commit();
                activity.highlightGravityButton(2);
                break;
            case 2:
                activity.editor.putInt("gravityXSd", 3);
                activity.editor.putInt("gravityYSd", 17);
                activity.editor.putInt("gravityNumberSd", 3);
                activity.editor.commit();
                activity.highlightGravityButton(3);
                break;
            case 3:
                // Middle grid cell: number = row*3 + column, with columns X 3, 17, 5 and rows Y
                // 48, 17, 80, so X 17 and Y 17 give 1*3+1 = 4.
                activity.editor.putInt("gravityXSd", 17);
                activity.editor.putInt("gravityYSd", 17);
                activity.editor.putInt("gravityNumberSd", 4);
                activity.editor.commit();
                activity.highlightGravityButton(4);
                break;
            case 4:
                activity.editor.putInt("gravityXSd", 5);
                activity.editor.putInt("gravityYSd", 17);
                activity.editor.putInt("gravityNumberSd", 5);
                activity.editor.commit();
                activity.highlightGravityButton(5);
                break;
            case 5:
                activity.editor.putInt("gravityXSd", 3);
                activity.editor.putInt("gravityYSd", 80);
                activity.editor.putInt("gravityNumberSd", 6);
                activity.editor.commit();
                activity.highlightGravityButton(6);
                break;
            case 6:
                activity.editor.putInt("gravityXSd", 17);
                activity.editor.putInt("gravityYSd", 80);
                activity.editor.putInt("gravityNumberSd", 7);
                activity.editor.commit();
                activity.highlightGravityButton(7);
                break;
            case 7:
                activity.editor.putInt("gravityXSd", 5);
                activity.editor.putInt("gravityYSd", 80);
                activity.editor.putInt("gravityNumberSd", 8);
                activity.editor.commit();
                activity.highlightGravityButton(8);
                break;
            case 8:
                activity.editor.putInt("percentBarLengthSd", 10);
                activity.editor.commit();
                break;
            case 9:
                activity.editor.putInt("percentBarLengthSd", 20);
                activity.editor.commit();
                break;
            case 10:
                activity.editor.putInt("percentBarLengthSd", 50);
                activity.editor.commit();
                break;
            case 11:
                // largeScreen raises each of the four sizes by 2: 14 versus 12 here, up to 20
                // versus 18 at index 14.
                activity.editor.putInt("textSizeSd", activity.largeScreen ? 14 : 12);
                activity.editor.commit();
                break;
            case 12:
                activity.editor.putInt("textSizeSd", activity.largeScreen ? 16 : 14);
                activity.editor.commit();
                break;
            case 13:
                activity.editor.putInt("textSizeSd", activity.largeScreen ? 18 : 16);
                activity.editor.commit();
                break;
            case 14:
                activity.editor.putInt("textSizeSd", activity.largeScreen ? 20 : 18);
                activity.editor.commit();
                break;
            // Grid cell 0 sits at index 15 because index 0 already sets the bar length; X 3 and Y
            // 48 give 0*3+0.
            case 15:
                activity.editor.putInt("gravityXSd", 3);
                activity.editor.putInt("gravityYSd", 48);
                activity.editor.putInt("gravityNumberSd", 0);
                activity.editor.commit();
                activity.highlightGravityButton(0);
                break;
            default:
                activity.editor.putInt("gravityXSd", 17);
                activity.editor.putInt("gravityYSd", 48);
                activity.editor.putInt("gravityNumberSd", 1);
                activity.editor.commit();
                activity.highlightGravityButton(1);
                break;
        }
    }
}
