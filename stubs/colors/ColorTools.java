// Stand-in for AndroidX Core's ColorUtils: only the members this app calls.
package colors;

import android.graphics.Color;

/**
 * Colour calculations.
 */
public final class ColorTools {

    private ColorTools() {
    }

    /**
     * Relative luminance of an sRGB colour, from 0 (black) to 1 (white); alpha is ignored.
     */
    public static double luminance(int color) {
        return linear(Color.red(color)) * 0.2126 + linear(Color.green(color)) * 0.7152
                + linear(Color.blue(color)) * 0.0722;
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c < 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
