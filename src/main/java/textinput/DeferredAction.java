/*
 * Runnable that performs one of two actions on a TextInputLayout, chosen by an integer code fixed
 * at construction. Code 0 clicks the button held in c.g and snaps its drawables to the new state.
 * Any other code requests a new layout pass for d_3.
 */
package textinput;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class DeferredAction implements Runnable {
    public final TextInputLayout layout;
    public final int action;

    public DeferredAction(TextInputLayout textInputLayout, int action) {
        this.action = action;
        this.layout = textInputLayout;
    }

    @Override
    public final void run() {
        TextInputLayout textInputLayout = this.layout;
        // 0 clicks the end icon, anything else re-lays out the edit text
        switch (this.action) {
            case 0:
                View checkableImageButton = textInputLayout.c.g;
                checkableImageButton.performClick();
                // Jumping the drawables after the programmatic click shows the new state at once
                // instead of animating to it.
                checkableImageButton.jumpDrawablesToCurrentState();
                return;
            default:
                textInputLayout.d_3.requestLayout();
                return;
        }
    }
}
