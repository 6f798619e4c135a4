/*
 * Holds shared interpolator instances, one linear and three easing curves. They are created once
 * in static fields so callers can reuse them instead of allocating new ones.
 */
package view.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import easing.FastOutLinearInEasing;
import easing.FastOutSlowInEasing;
import easing.LinearOutSlowInEasing;

public abstract class AnimationInterpolators {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutSlowInEasing fastOutSlowInInterpolator = new FastOutSlowInEasing();
    public static final FastOutLinearInEasing fastOutLinearInInterpolator = new FastOutLinearInEasing();
    public static final LinearOutSlowInEasing linearOutSlowInInterpolator = new LinearOutSlowInEasing();

    static {
        new DecelerateInterpolator();
    }
}
