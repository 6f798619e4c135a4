// Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl23: only the members this app calls.
package insets;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Bar controller for API 23-25: light status bar icons through the system UI flag.
 */
public class ControllerApi23 extends ControllerApi20 {

    public ControllerApi23(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        if (light) {
            // The flag only takes effect on a bar drawn by the window, not a translucent one.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }
}
