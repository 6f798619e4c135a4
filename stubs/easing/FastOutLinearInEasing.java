// Stand-in for AndroidX Interpolator's FastOutLinearInInterpolator: only the constructor this app calls.
package easing;

import android.view.animation.PathInterpolator;

/**
 * Material motion curve fast out, linear in: accelerates and ends at full speed (cubic Bezier
 * from (0, 0) to (1, 1) with control points (0.4, 0) and (1, 1)).
 */
public class FastOutLinearInEasing extends PathInterpolator {
    public FastOutLinearInEasing() {
        super(0.4f, 0f, 1f, 1f);
    }
}
