// Stand-in for AndroidX Core's AccessibilityNodeInfo label helper: only the member this app calls.
package d;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Node relations for accessibility.
 */
public final class y_2 {
    private y_2() {
    }

    /** Marks the node as the label for the given view. */
    public static void o(View labeled, AccessibilityNodeInfo info) {
        info.setLabelFor(labeled);
    }
}
