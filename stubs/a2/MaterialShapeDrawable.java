// Stand-in for Material Components' MaterialShapeDrawable: only the members this app calls.
package a2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.TypedValue;

import android.graphics.drawable.Drawable;

import app.button.ShapeCorners;

/**
 * Draws the rounded rectangle of its shape appearance: filled in the tint colour (lightened by the
 * elevation overlay in a dark theme) and stroked with the stroke width and colour.
 */
public class MaterialShapeDrawable extends Drawable implements Shapeable {
    public final MaterialShapeState a;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path fillPath = new Path();
    private final Path strokePath = new Path();
    private final RectF rect = new RectF();
    private PorterDuffColorFilter tintFilter;
    private ColorFilter colorFilter;
    private int strokeColor;

    public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        a = new MaterialShapeState(shapeAppearanceModel);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Sets up the elevation overlay from the context's theme: in a dark theme a raised shape is
     * lightened by its elevation.
     */
    public void h(Context context) {
        TypedValue value = new TypedValue();
        boolean dark = context.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true)
                && value.data == 0;
        // Material Components reads whether the overlay is on, and its colour, from theme
        // attributes. This stub uses white whenever the theme's isLightTheme is false and no
        // overlay otherwise.
        a.elevationOverlayColor = dark ? Color.WHITE : 0;
        a.density = context.getResources().getDisplayMetrics().density;
        updateColors(getState());
        invalidateSelf();
    }

    /** Sets the elevation in pixels. */
    public void i(float elevation) {
        a.elevation = elevation;
        updateColors(getState());
        invalidateSelf();
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        a.shapeAppearanceModel = shapeAppearanceModel;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        a.tintList = tint;
        updateColors(getState());
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        a.tintMode = tintMode;
        updateColors(getState());
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return (a.tintList != null && a.tintList.isStateful())
                || (a.strokeColor != null && a.strokeColor.isStateful());
    }

    /** Picks the tint and stroke colours for the state; true when one of them changed. */
    @Override
    public boolean onStateChange(int[] state) {
        boolean changed = updateColors(state);
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    private boolean updateColors(int[] state) {
        int newStroke = a.strokeColor == null ? 0 : a.strokeColor.getColorForState(state, a.strokeColor.getDefaultColor());
        PorterDuffColorFilter newFilter = null;
        if (a.tintList != null && a.tintMode != null) {
            int tint = a.tintList.getColorForState(state, a.tintList.getDefaultColor());
            newFilter = new PorterDuffColorFilter(withElevationOverlay(tint), a.tintMode);
        }
        boolean changed = newStroke != strokeColor
                || (newFilter == null ? tintFilter != null : !newFilter.equals(tintFilter));
        strokeColor = newStroke;
        tintFilter = newFilter;
        return changed;
    }

    /** Lays the overlay colour over the given colour, more strongly the higher the shape is raised. */
    private int withElevationOverlay(int color) {
        // Material Components lightens only a colour equal to the theme's surface colour, while
        // this stub lightens any tint once an overlay colour and a positive elevation are set.
        if (a.elevationOverlayColor == 0 || a.elevation <= 0) {
            return color;
        }
        float dp = a.elevation / a.density;
        float fraction = Math.min(1f, (4.5f * (float) Math.log(dp + 1f) + 2f) / 100f);
        int red = Math.round(Color.red(color) + (Color.red(a.elevationOverlayColor) - Color.red(color)) * fraction);
        int green = Math.round(Color.green(color) + (Color.green(a.elevationOverlayColor) - Color.green(color)) * fraction);
        int blue = Math.round(Color.blue(color) + (Color.blue(a.elevationOverlayColor) - Color.blue(color)) * fraction);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /** Fills path with the shape's rounded rectangle in bounds, each corner radius reduced by inset. */
    private void buildPath(Path path, RectF bounds, float inset) {
        ShapeCorners corners = a.shapeAppearanceModel.corners;
        float topLeft = Math.max(0f, corners.topLeft.getCornerSize(bounds) - inset);
        float topRight = Math.max(0f, corners.topRight.getCornerSize(bounds) - inset);
        float bottomRight = Math.max(0f, corners.bottomRight.getCornerSize(bounds) - inset);
        float bottomLeft = Math.max(0f, corners.bottomLeft.getCornerSize(bounds) - inset);
        path.reset();
        path.addRoundRect(bounds, new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        buildPath(fillPath, rect, 0f);
        fillPaint.setAlpha(a.alpha);
        fillPaint.setColorFilter(colorFilter != null ? colorFilter : tintFilter);
        canvas.drawPath(fillPath, fillPaint);
        if (a.strokeWidth > 0 && Color.alpha(strokeColor) > 0) {
            // The stroke is centred on its path, so the path is inset by half the width to keep
            // the whole stroke inside the bounds.
            float half = a.strokeWidth / 2f;
            rect.inset(half, half);
            buildPath(strokePath, rect, half);
            strokePaint.setStrokeWidth(a.strokeWidth);
            strokePaint.setColor(strokeColor);
            strokePaint.setAlpha(Color.alpha(strokeColor) * a.alpha / 255);
            strokePaint.setColorFilter(colorFilter);
            canvas.drawPath(strokePath, strokePaint);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        rect.set(getBounds());
        ShapeCorners corners = a.shapeAppearanceModel.corners;
        float radius = corners.topLeft.getCornerSize(rect);
        if (radius == corners.topRight.getCornerSize(rect) && radius == corners.bottomRight.getCornerSize(rect)
                && radius == corners.bottomLeft.getCornerSize(rect)) {
            outline.setRoundRect(getBounds(), radius);
        } else {
            buildPath(fillPath, rect, 0f);
            outline.setPath(fillPath);
        }
        outline.setAlpha(a.alpha / 255f);
    }

    @Override
    public void setAlpha(int alpha) {
        a.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return a.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
