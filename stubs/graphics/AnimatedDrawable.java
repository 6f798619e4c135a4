// Stand-in for AndroidX's animated vector drawable base (a Drawable that is Animatable): only the type this app names.
package graphics;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A drawable that animates itself: start, stop and isRunning come from the concrete drawable,
 * redraws and frame scheduling from Drawable.
 */
public abstract class AnimatedDrawable extends Drawable implements Animatable {
}
