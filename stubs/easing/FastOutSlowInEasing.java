// Stand-in for AndroidX Interpolator's FastOutSlowInInterpolator: only the constructor this app calls.
package easing;

import android.view.animation.PathInterpolator;

/**
 * Material motion curve fast out, slow in: accelerates quickly and settles slowly (cubic Bezier
 * from (0, 0) to (1, 1) with control points (0.4, 0) and (0.2, 1)).
 */
public class FastOutSlowInEasing extends PathInterpolator {
    public FastOutSlowInEasing() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
