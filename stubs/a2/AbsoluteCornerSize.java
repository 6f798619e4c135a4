// Stand-in for Material Components' AbsoluteCornerSize: only the members this app calls.
package a2;

import android.graphics.RectF;

/**
 * A corner size of a fixed number of pixels, whatever the bounds.
 */
public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
