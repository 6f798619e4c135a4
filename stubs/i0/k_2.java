// Stand-in for AndroidX Core's AccessibilityNodeInfoCompat: only the members this app calls.
package i0;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps a platform AccessibilityNodeInfo. Properties the platform lacks on older releases are
 * kept in the node's extras under AndroidX's keys.
 */
public class k_2 {
    private static final String BOOLEAN_PROPERTY_KEY = "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY";
    private static final String HINT_TEXT_KEY = "androidx.view.accessibility.AccessibilityNodeInfoCompat.HINT_TEXT_KEY";

    /** The wrapped node. */
    public final AccessibilityNodeInfo a;

    public k_2(AccessibilityNodeInfo info) {
        this.a = info;
    }

    /** Sets or clears a boolean property bit (4 = showing hint text) in the extras. */
    public void h(int property, boolean value) {
        Bundle extras = a.getExtras();
        int properties = extras.getInt(BOOLEAN_PROPERTY_KEY, 0) & ~property;
        extras.putInt(BOOLEAN_PROPERTY_KEY, properties | (value ? property : 0));
    }

    /** Sets the hint text (kept in the extras below Android 8). */
    public void k(CharSequence hintText) {
        if (Build.VERSION.SDK_INT >= 26) {
            a.setHintText(hintText);
        } else {
            a.getExtras().putCharSequence(HINT_TEXT_KEY, hintText);
        }
    }

    /** Sets the text. */
    public void l(CharSequence text) {
        a.setText(text);
    }
}
