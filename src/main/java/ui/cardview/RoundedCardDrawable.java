package ui.cardview;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of a card: a rounded rectangle in the background colour. With compat padding the
 * rectangle is inset by the shadow padding (CardPaddingCalculator), so the platform shadow drawn
 * around its outline stays inside the view.
 */
public final class RoundedCardDrawable extends Drawable {
    public float cornerRadius;
    public float padding;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;
    public ColorStateList backgroundColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();

    public RoundedCardDrawable(float cornerRadius, ColorStateList backgroundColor) {
        this.cornerRadius = cornerRadius;
        setColor(backgroundColor);
        boundsF.set(getBounds());
        boundsI.set(getBounds());
    }

    /** Sets the background colours; null draws nothing visible. */
    public void setColor(ColorStateList color) {
        backgroundColor = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        paint.setColor(backgroundColor.getColorForState(getState(), backgroundColor.getDefaultColor()));
    }

    /**
     * Recomputes the drawn rectangle from the bounds (the current bounds when null), the padding
     * and the flags.
     */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsI.set(bounds);
        if (useCompatPadding) {
            float vInset = CardPaddingCalculator.verticalPadding(padding, cornerRadius, preventCornerOverlap);
            float hInset = CardPaddingCalculator.horizontalPadding(padding, cornerRadius, preventCornerOverlap);
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
        }
        boundsF.set(boundsI);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, cornerRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
