// Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl20: only the members this app calls.
package insets;

import android.view.View;
import android.view.Window;

import bars.BarController;

/**
 * Bar controller of a window for API 20-22, which have no light bar icons: the setters keep the
 * bars unchanged. Subclasses set the system UI flags of the decor view.
 */
public class ControllerApi20 extends BarController {
    public final Window window;

    public ControllerApi20(Window window) {
        this.window = window;
    }

    /**
     * Sets or clears one system UI visibility flag of the decor view.
     */
    protected final void setSystemUiFlag(int flag, boolean set) {
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(set ? visibility | flag : visibility & ~flag);
    }
}
