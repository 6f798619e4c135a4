// Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl30: only the members this app calls.
package insets;

import android.view.Window;
import android.view.WindowInsetsController;

import bars.BarController;

/**
 * Bar controller for API 30+: sets the bar appearance through the window's
 * WindowInsetsController.
 */
public class ControllerApi30 extends BarController {
    public final Window window;

    public ControllerApi30(Window window) {
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    private void setAppearance(int appearance, boolean set) {
        window.getInsetsController().setSystemBarsAppearance(set ? appearance : 0, appearance);
    }
}
