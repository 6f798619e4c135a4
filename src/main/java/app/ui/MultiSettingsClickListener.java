/*
 * Applies one settings button on the multi widget screen to the activity's editor, keyed by the
 * index given at construction. Indices 0 and 8 to 10 store a percent bar length of 0, 10, 20 or
 * 50, and 11 to 14 store a text size that depends on largeScreen. The remaining indices store a
 * gravity X, Y and number, committed before highlightGravityButton marks the chosen cell. The
 * index layout matches the memory listener's, with every key ending in Multi.
 */
package app.ui;

import android.view.View;

import de.taldavo.asciisystemwidgetsdemo.activities.MultiActivity;

public final class MultiSettingsClickListener implements View.OnClickListener {
    /**
     * Gravity branches map index to gravity number as follows: 1 to 7 give index plus one, 15
     * gives 0, and any other unlisted index gives 1.
     */
    public final int index;
    public final MultiActivity activity;

    public MultiSettingsClickListener(MultiActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(index) {
            case 0:
                activity.editor.putInt("percentBarLengthMulti", 0);
                activity.editor.commit();
                break;
            case 1:
                // Cell 2 of the 3 by 3 grid: number = row*3 + column, with X 3, 17, 5 as columns
                // and Y 48, 17, 80 as rows, so X 5 and Y 48 give 0*3+2.
                activity.editor.putInt("gravityXMulti", 5);
                activity.editor.putInt("gravityYMulti", 48);
                activity.editor.putInt("gravityNumberMulti", 2);
                activity.editor.commit();
                // Highlights only after commit, using the number just stored, so the button shown
                // as selected names the saved cell.
                activity.highlightGravityButton(2);
                break;
            case 2:
                activity.editor.putInt("gravityXMulti", 3);
                activity.editor.putInt("gravityYMulti", 17);
                activity.editor.putInt("gravityNumberMulti", 3);
                activity.editor.commit();
                activity.highlightGravityButton(3);
                break;
            case 3:
                activity.editor.putInt("gravityXMulti", 17);
                activity.editor.putInt("gravityYMulti", 17);
                activity.editor.putInt("gravityNumberMulti", 4);
                activity.editor.commit();
                activity.highlightGravityButton(4);
                break;
            case 4:
                activity.editor.putInt("gravityXMulti", 5);
                activity.editor.putInt("gravityYMulti", 17);
                activity.editor.putInt("gravityNumberMulti", 5);
                activity.editor.commit();
                activity.highlightGravityButton(5);
                break;
            case 5:
                activity.editor.putInt("gravityXMulti", 3);
                activity.editor.putInt("gravityYMulti", 80);
                activity.editor.putInt("gravityNumberMulti", 6);
                activity.editor.commit();
                activity.highlightGravityButton(6);
                break;
            case 6:
                activity.editor.putInt("gravityXMulti", 17);
                activity.editor.putInt("gravityYMulti", 80);
                activity.editor.putInt("gravityNumberMulti", 7);
                activity.editor.commit();
                activity.highlightGravityButton(7);
                break;
            // Last grid cell: X 5 in column 2 and Y 80 in row 2 give 2*3+2 = 8.
            case 7:
                activity.editor.putInt("gravityXMulti", 5);
                activity.editor.putInt("gravityYMulti", 80);
                activity.editor.putInt("gravityNumberMulti", 8);
                activity.editor.commit();
                activity.highlightGravityButton(8);
                break;
            case 8:
                activity.editor.putInt("percentBarLengthMulti", 10);
                activity.editor.commit();
                break;
            case 9:
                activity.editor.putInt("percentBarLengthMulti", 20);
                activity.editor.commit();
                break;
            case 10:
                activity.editor.putInt("percentBarLengthMulti", 50);
                activity.editor.commit();
                break;
            case 11:
                // Four size steps, 2 apart; largeScreen adds 2, so index 11 stores 14 on a large
                // screen and 12 otherwise, and index 14 stores 20 or 18.
                activity.editor.putInt("textSizeMulti", activity.largeScreen ? 14 : 12);
                activity.editor.commit();
                break;
            case 12:
                activity.editor.putInt("textSizeMulti", activity.largeScreen ? 16 : 14);
                activity.editor.commit();
                break;
            case 13:
                activity.editor.putInt("textSizeMulti", activity.largeScreen ? 18 : 16);
                activity.editor.commit();
                break;
            case 14:
                activity.editor.putInt("textSizeMulti", activity.largeScreen ? 20 : 18);
                activity.editor.commit();
                break;
            case 15:
                activity.editor.putInt("gravityXMulti", 3);
                activity.editor.putInt("gravityYMulti", 48);
                activity.editor.putInt("gravityNumberMulti", 0);
                activity.editor.commit();
                activity.highlightGravityButton(0);
                break;
            // The default branch takes index 16 and anything else not listed, and writes grid cell
            // 1, the middle column of the top row.
            default:
                activity.editor.putInt("gravityXMulti", 17);
                activity.editor.putInt("gravityYMulti", 48);
                activity.editor.putInt("gravityNumberMulti", 1);
                activity.editor.commit();
                activity.highlightGravityButton(1);
                break;
        }
    }
}
