// Stand-in for AndroidX Core's ViewCompat accessibility helpers: only the member this app calls.
package h0;

import android.view.View;

/**
 * Accessibility settings of a view.
 */
public final class i0_2 {
    private i0_2() {
    }

    /** Sets the accessibility live region (1 polite, 2 assertive, 0 none). */
    public static void f(View view, int mode) {
        view.setAccessibilityLiveRegion(mode);
    }
}
