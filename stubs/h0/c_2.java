// Stand-in for AndroidX Core's AccessibilityDelegateCompat: only the members this app calls.
package h0;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import i0.k_2;

/**
 * Accessibility delegate base. Installed with View.setAccessibilityDelegate, it hands node
 * initialisation to d and event population to e; both default to the view's own behaviour.
 */
public class c_2 extends View.AccessibilityDelegate {
    /** The framework's default delegate: the view's own accessibility behaviour. */
    public final View.AccessibilityDelegate a = new View.AccessibilityDelegate();

    public c_2() {
    }

    /** Initialises the node info of the host view. */
    public void d(View host, k_2 info) {
        a.onInitializeAccessibilityNodeInfo(host, info.a);
    }

    /** Populates an event that the host view sends. */
    public void e(View host, AccessibilityEvent event) {
        a.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        d(host, new k_2(info));
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        e(host, event);
    }
}
