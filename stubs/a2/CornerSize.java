// Stand-in for Material Components' CornerSize: only the members this app calls.
package a2;

import android.graphics.RectF;

/**
 * Size of one corner of a shape, worked out against the bounds it is drawn in.
 */
public interface CornerSize {
    /** Returns the corner radius in pixels for a shape drawn in the given bounds. */
    float getCornerSize(RectF bounds);
}
