// Stand-in for AndroidX Interpolator's LinearOutSlowInInterpolator: only the constructor this app calls.
package easing;

import android.view.animation.PathInterpolator;

/**
 * Material motion curve linear out, slow in: starts at full speed and settles slowly (cubic Bezier
 * from (0, 0) to (1, 1) with control points (0, 0) and (0.2, 1)).
 */
public class LinearOutSlowInEasing extends PathInterpolator {
    public LinearOutSlowInEasing() {
        super(0f, 0f, 0.2f, 1f);
    }
}
