// Stand-in for Material Components' RippleUtils: only the members this app calls.
package y1;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Ripple colour helpers.
 */
public final class RippleColors {
    private RippleColors() {
    }

    /** Returns the ripple colours to draw with: no colours means a transparent ripple. */
    public static ColorStateList sanitize(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
