// Stand-in for Material Components' RippleDrawableCompat state: only the members this app calls.
package y1;

import a2.MaterialShapeDrawable;

/**
 * State of a WrappedDrawable: the shape that draws the ripple and whether it is shown now.
 */
public final class WrappedShape {
    public final MaterialShapeDrawable delegate;
    public boolean shouldDrawRipple;

    public WrappedShape(MaterialShapeDrawable delegate) {
        this.delegate = delegate;
    }
}
