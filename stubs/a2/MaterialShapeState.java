// Stand-in for Material Components' MaterialShapeDrawableState: only the members this app calls.
package a2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * What a MaterialShapeDrawable draws: shape, tint, stroke and elevation.
 */
public final class MaterialShapeState {
    public ShapeAppearanceModel shapeAppearanceModel;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public ColorStateList strokeColor;
    public float strokeWidth;
    public float elevation;
    /** Colour laid over the fill by elevation (0: no overlay) and the display density it is scaled by. */
    public int elevationOverlayColor;
    public float density = 1f;
    public int alpha = 255;

    public MaterialShapeState(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
    }
}
