// Stand-in for AndroidX Core's AccessibilityNodeInfo traversal helper: only the member this app calls.
package i0;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Traversal order for accessibility.
 */
public final class g_2 {
    private g_2() {
    }

    /** Makes screen readers visit the node after the given view. */
    public static void a(View view, AccessibilityNodeInfo info) {
        info.setTraversalAfter(view);
    }
}
