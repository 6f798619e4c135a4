/*
 * Holds four corner sizes of a shape, plus a shared zero-size constant.
 */
package app.button;

import a2.AbsoluteCornerSize;
import a2.CornerSize;

public final class ShapeCorners {

    public static final AbsoluteCornerSize ZERO = new AbsoluteCornerSize(0);

    public final CornerSize topLeft;
    public final CornerSize topRight;
    public final CornerSize bottomRight;
    public final CornerSize bottomLeft;

    /**
     * Arguments come in the order top-left, bottom-left, top-right, bottom-right, which is not the
     * field order, so callers pass the left pair first.
     */
    public ShapeCorners(CornerSize topLeft, CornerSize bottomLeft, CornerSize topRight, CornerSize bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
