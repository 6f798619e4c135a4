// Stand-in for AndroidX Core's ViewCompat.performReceiveContent: only the member this app calls.
package h0;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

/**
 * Receive-content helper. Its padding helpers are h0.ViewCompat.
 */
public final class w0_2 {
    private w0_2() {
    }

    /**
     * Hands the payload built by a ContentPayloadBuilder to the view: from Android 12 through
     * View.performReceiveContent (its OnReceiveContentListener, then the view's own handling).
     * Returns what is left unconsumed, or null when all was taken. Older releases have no
     * receive-content listener, so nothing is consumed there.
     */
    public static Object s(View view, Object payload) {
        if (Build.VERSION.SDK_INT >= 31) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        return payload;
    }
}
