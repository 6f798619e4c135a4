/*
 * Feeds one channel of the font colour from a seek bar into the general settings activity. Each
 * progress change copies the bar's value into the chosen channel and refreshes the preview.
 * Releasing the bar does the same once more and then restarts the app.
 */
package app.ui;

import android.widget.SeekBar;

import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;

public final class GeneralSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 0 selects red, 1 selects blue, and any other value selects green.
     */
    public final int option;
    public final GeneralActivity activity;

    public GeneralSeekBarListener(GeneralActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is read from the seek bar rather than the progress argument; during this
        // callback both hold the same number.
        switch (this.option) {
            case 0:
                activity.fontRed = seekBar.getProgress();
                activity.updatePreviewColor();

                break;
            default:
                activity.fontGreen = seekBar.getProgress();
                activity.updatePreviewColor();

                break;
            case 1:
                activity.fontBlue = seekBar.getProgress();
                activity.updatePreviewColor();

                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Assigns the final position again before restartApp, so the restart always follows the
        // channel value at release.
        switch (this.option) {
            case 0:
                activity.fontRed = seekBar.getProgress();
                activity.updatePreviewColor();
                activity.restartApp();

                break;
            default:
                activity.fontGreen = seekBar.getProgress();
                activity.updatePreviewColor();
                activity.restartApp();

                break;
            case 1:
                activity.fontBlue = seekBar.getProgress();
                activity.updatePreviewColor();
                activity.restartApp();

                break;
        }
    }

}
