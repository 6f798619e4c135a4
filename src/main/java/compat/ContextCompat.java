package compat;

import android.content.Context;
import android.os.Build;

/**
 * Reads a color resource with the context's theme (Android 6 and later) or without it (before).
 */
public final class ContextCompat {

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorRes);
        }
        return context.getResources().getColor(colorRes);
    }
}
