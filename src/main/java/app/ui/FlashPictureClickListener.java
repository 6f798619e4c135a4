/*
 * Applies the flash widget picture chosen by the option. It updates the preview button's look,
 * stores the picture number and the background flag in one commit, and asks the activity to
 * recompute its opacity preference. It then repaints the selected layout with the stored colour.
 * Each branch follows the same order, so the colour is always read after the new picture settings
 * are written.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import de.taldavo.asciisystemwidgetsdemo.R;
import de.taldavo.asciisystemwidgetsdemo.activities.FlashActivity;

public final class FlashPictureClickListener implements View.OnClickListener {

    /**
     * Options 0 to 2 map to stored picture numbers 1 to 3 with an image preview; any other value
     * stores 4 and shows text instead of an image.
     */
    public final int option;
    public final FlashActivity activity;
    public final Button pictureButton;

    public FlashPictureClickListener(FlashActivity activity, Button pictureButton, int option) {
        this.option = option;
        this.activity = activity;
        this.pictureButton = pictureButton;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                pictureButton.setBackgroundResource(R.drawable.bulb_prev);
                pictureButton.setText("");

                // Stays pending until the commit on the next line writes it together with the
                // background flag.
                activity.editor.putInt("flashPic", 1);
                activity.editor.putBoolean("flashBgBlack", false).commit();

                activity.updateOpacityPreference();
                // If the opacity string is missing, the default constant is used; Color.parseColor
                // throws IllegalArgumentException for a string it cannot parse.
                activity.selectedLayout.setBackgroundColor(Color.parseColor(activity.prefs.getString("opacityFlash", FlashActivity.colorOpacity30)));

                break;
            case 1:
                pictureButton.setBackgroundResource(R.drawable.simple1_prev);
                pictureButton.setText("");

                activity.editor.putInt("flashPic", 2);
                activity.editor.putBoolean("flashBgBlack", true).commit();

                activity.updateOpacityPreference();
                activity.selectedLayout.setBackgroundColor(Color.parseColor(activity.prefs.getString("opacityFlash", FlashActivity.colorOpacity30)));

                break;
            case 2:
                pictureButton.setBackgroundResource(R.drawable.simple2_prev);
                pictureButton.setText("");

                activity.editor.putInt("flashPic", 3);
                activity.editor.putBoolean("flashBgBlack", true).commit();

                activity.updateOpacityPreference();
                activity.selectedLayout.setBackgroundColor(Color.parseColor(activity.prefs.getString("opacityFlash", FlashActivity.colorOpacity30)));

                break;
            // The background is replaced with transparent so the text preview does not sit on an
            // earlier picture drawable.
            default:
                pictureButton.setBackgroundColor(Color.TRANSPARENT);
                pictureButton.setText(activity.getText(R.string.asciiFlashPrev).toString());

                activity.editor.putInt("flashPic", 4);
                activity.editor.putBoolean("flashBgBlack", true).commit();

                activity.updateOpacityPreference();
                activity.selectedLayout.setBackgroundColor(Color.parseColor(activity.prefs.getString("opacityFlash", FlashActivity.colorOpacity30)));

                break;
        }
    }

}
