// Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl26: only the members this app calls.
package insets;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Bar controller for API 26-29: adds light navigation bar icons through the system UI flag.
 */
public class ControllerApi26 extends ControllerApi23 {

    public ControllerApi26(Window window) {
        super(window);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
