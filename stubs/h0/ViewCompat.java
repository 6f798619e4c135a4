// Stand-in for AndroidX's ViewCompat: only the members this app calls.
package h0;

import android.view.View;

/**
 * View helpers for relative (start/end) padding.
 */
public final class ViewCompat {
    private ViewCompat() {
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
