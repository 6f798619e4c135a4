/*
 * Builds and maintains a MaterialButton's internal background as a stack of shape drawables. The
 * stack has a bottom layer stroked with the surface color or transparent, a tinted layer stroked
 * with strokeColor, and a ripple shape, all inset by the four inset fields.
 * updateInternalBackground creates the stack and stores its root in layerDrawable.
 * getMaterialShape and getInnerShape then find the layers by index, so all three must agree on
 * layer order. The setters change fields, then either rebuild the stack or edit the existing
 * layers in place. On API 21 and up a RippleDrawable is the root; below that a plain LayerDrawable
 * holds the ripple as a third layer.
 */
package app.button;

import a2.MaterialShapeDrawable;
import a2.MaterialShapeState;
import a2.ShapeAppearanceModel;
import a2.Shapeable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

import de.taldavo.asciisystemwidgetsdemo.R;

import h0.ViewCompat;

import notice.WidgetUtils;

import y1.RippleColors;
import y1.WrappedDrawable;
import y1.WrappedShape;

public final class MaterialButtonHelper {
    public static final boolean IS_LOLLIPOP;
    /**
     * True only for API 21 and 22, where setShapeAppearance rebuilds the whole background instead
     * of updating the existing shapes.
     */
    public static final boolean IS_LOLLIPOP_ONLY;
    public final MaterialButton button;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public ShapeAppearanceModel shapeAppearance;
    public int cornerRadius;

    public ColorStateList strokeColor;

    public int strokeWidth;

    public ColorStateList backgroundTint;

    public PorterDuff.Mode backgroundTintMode;

    public ColorStateList rippleColor;

    /**
     * On API 21 and up this is the white-tinted shape passed to RippleDrawable as its mask; below
     * that it is the ripple-colored top layer of the stack.
     */
    public Drawable rippleDrawable;

    /**
     * Null until updateInternalBackground runs, so every lookup below returns null before that.
     * Holds the RippleDrawable itself on API 21 and up, or the un-inset three-layer stack
     * otherwise.
     */
    public LayerDrawable layerDrawable;
    public int elevation;

    /**
     * Chooses the bottom layer's stroke color: the theme's colorSurface when true, transparent
     * when false.
     */
    public boolean useSurfaceColor = false;
    /**
     * When true, setShapeAppearance and setInsets stop rebuilding the background, though setInsets
     * still shifts the padding.
     */
    public boolean isBackgroundOverwritten = false;
    public boolean cornerRadiusSet = false;
    public boolean checkable;
    public boolean toggleOnClick = true;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        IS_LOLLIPOP = sdkInt >= Build.VERSION_CODES.LOLLIPOP;
        IS_LOLLIPOP_ONLY = sdkInt >= Build.VERSION_CODES.LOLLIPOP && sdkInt <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Creates no drawables, so the stroke and shape setters have no layers to change until
     * updateInternalBackground has been called.
     */
    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns layer 2 when the root has three or more layers, layer 1 when it has exactly two,
     * else null. With the stacks built below, that is the ripple shape either way: the
     * RippleDrawable's mask sits at index 1 on API 21 and up, and the ripple layer sits at index 2
     * below that.
     */
    public final Shapeable getInnerShape() {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return ((Shapeable) (layerDrawable.getNumberOfLayers() > 2
                    ? (Shapeable) layerDrawable.getDrawable(2)
                    : (Shapeable) layerDrawable.getDrawable(1)));
        }
        return null;
    }

    /**
     * In the shape stack, index 0 is the transparent bottom layer and index 1 the tinted, stroked
     * layer, so true returns the bottom layer and false returns the tinted one. On API 21 and up
     * the stack is found by unwrapping the InsetDrawable at layer 0 of the ripple; below that,
     * layerDrawable is the stack itself.
     */
    public final MaterialShapeDrawable getMaterialShape(boolean retrieveBackgroundDrawable) {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            LayerDrawable maskedDrawable =
                    (IS_LOLLIPOP
                            ? ((LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable())
                            : layerDrawable);
            return (MaterialShapeDrawable) maskedDrawable.getDrawable(retrieveBackgroundDrawable ? 0 : 1);
        }
        return null;
    }

    public final void updateStroke() {
        MaterialShapeDrawable backgroundLayer = getMaterialShape(false);
        MaterialShapeDrawable surfaceStrokeLayer = getMaterialShape(true);
        if (backgroundLayer != null) {
            // The state change is re-run only when the ColorStateList reference differs, so the
            // drawable re-evaluates the new colors against its current state.
            float rippleWidth = strokeWidth;
            ColorStateList rippleStrokeColor = strokeColor;
            backgroundLayer.a.strokeWidth = rippleWidth;
            backgroundLayer.invalidateSelf();
            MaterialShapeState materialShapeDrawableAttributes = backgroundLayer.a;
            if (materialShapeDrawableAttributes.strokeColor != rippleStrokeColor) {
                materialShapeDrawableAttributes.strokeColor = rippleStrokeColor;
                backgroundLayer.onStateChange(backgroundLayer.getState());
            }
            // The bottom layer is updated only when the tinted layer exists. It gets the same
            // width but a one-color list of colorSurface or transparent.
            if (surfaceStrokeLayer != null) {
                float elevatedWidth = strokeWidth;
                int overlayColor = useSurfaceColor ? WidgetUtils.resolveThemeColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
                surfaceStrokeLayer.a.strokeWidth = elevatedWidth;
                surfaceStrokeLayer.invalidateSelf();
                ColorStateList overlayStrokeColor = ColorStateList.valueOf(overlayColor);

                MaterialShapeState materialShapeDrawableAttributes1 = surfaceStrokeLayer.a;
                if (materialShapeDrawableAttributes1.strokeColor != overlayStrokeColor) {
                    materialShapeDrawableAttributes1.strokeColor = overlayStrokeColor;
                    surfaceStrokeLayer.onStateChange(surfaceStrokeLayer.getState());
                }
            }
        }
    }

    /**
     * Updates the shape appearance of the internal background.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        // Stored first because a rebuild reads shapeAppearance for every new layer.
        this.shapeAppearance = shapeAppearance;
        if (IS_LOLLIPOP_ONLY && !isBackgroundOverwritten) {
            // Rebuild the background and restore the current padding
            int paddingStart = ViewCompat.getPaddingStart(button);
            int paddingTop = button.getPaddingTop();
            int paddingEnd = ViewCompat.getPaddingEnd(button);
            int paddingBottom = button.getPaddingBottom();
            updateInternalBackground();
            ViewCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Otherwise the model is pushed into each existing layer in place; any lookup can be
            // null when the background has not been built yet.
            if (getMaterialShape(false) != null) {
                getMaterialShape(false).setShapeAppearanceModel(shapeAppearance);
            }
            if (getMaterialShape(true) != null) {
                getMaterialShape(true).setShapeAppearanceModel(shapeAppearance);
            }
            if (getInnerShape() != null) {
                getInnerShape().setShapeAppearanceModel(shapeAppearance);
            }
        }
    }

    /**
     * Updates the top and bottom insets of the internal background.
     */
    public final void setInsets(int insetTop, int insetBottom) {
        // Padding is captured before the rebuild for the same reason as in setShapeAppearance.
        int paddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();

        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;

        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!isBackgroundOverwritten) {
            updateInternalBackground();
        }
        // Top and bottom padding shift by the change in each inset, even when the rebuild was
        // skipped. For example, a padding top of 10 with an old inset of 6 and a new inset of 4
        // gives 10 + 4 - 6 = 8.
        ViewCompat.setPaddingRelative(
                button,
                paddingStart,
                paddingTop + insetTop - oldInsetTop,
                paddingEnd,
                paddingBottom + insetBottom - oldInsetBottom);
    }

    /**
     * Each call builds fresh drawables from the current fields and installs them, dropping the
     * previous layers. Fields changed directly therefore show only after another call.
     */
    public final void updateInternalBackground() {
        // Create new drawables
        MaterialShapeDrawable backgroundLayer = new MaterialShapeDrawable(shapeAppearance);
        backgroundLayer.h(button.getContext());

        // The tinted layer takes backgroundTint, plus backgroundTintMode only when one was set.
        WidgetUtils.setTintList(backgroundLayer, backgroundTint);
        if (backgroundTintMode != null) {
            WidgetUtils.setTintMode(backgroundLayer, backgroundTintMode);
        }

        // The stroked layer sits above the fill layer, so it is drawn last
        float layerDrawableStrokeWidth = strokeWidth;
        ColorStateList borderColor = strokeColor;
        backgroundLayer.a.strokeWidth = layerDrawableStrokeWidth;
        backgroundLayer.invalidateSelf();
        MaterialShapeState materialShapeDrawableAttributes1 = backgroundLayer.a;

        if (materialShapeDrawableAttributes1.strokeColor != borderColor) {
            materialShapeDrawableAttributes1.strokeColor = borderColor;
            backgroundLayer.onStateChange(backgroundLayer.getState());
        }
        // Tinted transparent so that only its stroke, colorSurface or transparent, shows beneath
        // the tinted layer.
        MaterialShapeDrawable innerFillLayer = new MaterialShapeDrawable(shapeAppearance);
        innerFillLayer.setTint(Color.TRANSPARENT);

        float fillLayerStrokeWidth = strokeWidth;
        int fillColor = useSurfaceColor
                ? WidgetUtils.resolveThemeColor(button, R.attr.colorSurface)
                : Color.TRANSPARENT;

        innerFillLayer.a.strokeWidth = fillLayerStrokeWidth;
        innerFillLayer.invalidateSelf();

        ColorStateList fillColorStateList = ColorStateList.valueOf(fillColor);
        MaterialShapeState materialShapeDrawableAttributes = innerFillLayer.a;

        if (materialShapeDrawableAttributes.strokeColor != fillColorStateList) {
            materialShapeDrawableAttributes.strokeColor = fillColorStateList;
            innerFillLayer.onStateChange(innerFillLayer.getState());
        }

        Drawable maskDrawable;
        Drawable wrappedRippleDrawable;
        if (IS_LOLLIPOP) {
            // The white tint serves only as the ripple's mask shape, which limits the ripple to
            // the button's outline.
            rippleDrawable = new MaterialShapeDrawable(shapeAppearance);
            WidgetUtils.setTint(rippleDrawable, Color.WHITE);
            ColorStateList sanitizedRippleColor = RippleColors.sanitize(rippleColor);
            // The pair is listed bottom layer first, which is the order getMaterialShape indexes
            // by.
            LayerDrawable shapeLayers = new LayerDrawable(new Drawable[]{innerFillLayer, backgroundLayer});
            int insetStart = insetLeft;
            int insetTop = this.insetTop;
            int insetEnd = insetRight;
            int insetBottom = this.insetBottom;
            maskDrawable = new InsetDrawable(shapeLayers, insetStart, insetTop, insetEnd, insetBottom);
            // The inset pair is the ripple's content and rippleDrawable its mask, so layerDrawable
            // ends up with two layers here.
            RippleDrawable ripple = new RippleDrawable(sanitizedRippleColor, maskDrawable, rippleDrawable);
            wrappedRippleDrawable = ripple;
            layerDrawable = ripple;
        } else {
            // Below API 21 the ripple is a shape tinted with the sanitized ripple color and drawn
            // as a third layer on top.
            MaterialShapeDrawable rippleShape = new MaterialShapeDrawable(shapeAppearance);
            WrappedShape rippleState = new WrappedShape(rippleShape);
            rippleDrawable = new WrappedDrawable(rippleState);
            WidgetUtils.setTintList(rippleDrawable, RippleColors.sanitize(rippleColor));
            layerDrawable = new LayerDrawable(new Drawable[]{innerFillLayer, backgroundLayer, rippleDrawable});
            int insetStart = insetLeft;
            int insetTop = this.insetTop;
            int insetEnd = insetRight;
            int insetBottom = this.insetBottom;
            // Only the installed background is inset; layerDrawable keeps the un-inset stack so
            // that lookups can index it directly.
            maskDrawable = new InsetDrawable(layerDrawable, insetStart, insetTop, insetEnd, insetBottom);
            wrappedRippleDrawable = maskDrawable;
        }

        button.setInternalBackground(wrappedRippleDrawable);
        // This must come after layerDrawable is assigned, since the lookup reads it. The new
        // tinted layer then receives the elevation and the button's current drawable state,
        // because a fresh drawable lacks pressed or checked state.
        MaterialShapeDrawable newMaterialShapeDrawable = getMaterialShape(false);
        if (newMaterialShapeDrawable != null) {
            newMaterialShapeDrawable.i(elevation);
            newMaterialShapeDrawable.setState(button.getDrawableState());
        }
    }
}
