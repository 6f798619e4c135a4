// Stand-in for Material Components' ShapeAppearanceModel: only the members this app calls.
package a2;

import app.button.ShapeCorners;

/**
 * The shape a MaterialShapeDrawable draws: a rectangle with the given corner sizes.
 */
public final class ShapeAppearanceModel {
    public final ShapeCorners corners;

    public ShapeAppearanceModel(ShapeCorners corners) {
        this.corners = corners;
    }
}
