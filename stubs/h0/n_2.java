// Stand-in for AndroidX Core's MarginLayoutParamsCompat: only the member this app calls.
package h0;

import android.view.ViewGroup;

/**
 * Relative margins of layout params.
 */
public final class n_2 {
    private n_2() {
    }

    /** Sets the end margin. */
    public static void g(ViewGroup.MarginLayoutParams params, int marginEnd) {
        params.setMarginEnd(marginEnd);
    }
}
