// Stand-in for AndroidX's edge-to-edge helper (WindowCompat/EdgeToEdge): only the members this app calls.
package edge;

import android.graphics.Color;
import android.view.Window;

/**
 * Lets the content of a window draw behind the status and navigation bars.
 */
public final class WindowEdges {

    private WindowEdges() {
    }

    /**
     * The decor view stops fitting the system windows and both bars become transparent, so the
     * content reaches every edge (API 30+, where the app calls it).
     */
    public static void enable(Window window) {
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
