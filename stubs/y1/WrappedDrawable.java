// Stand-in for Material Components' RippleDrawableCompat: only the members this app calls.
package y1;

import a2.ShapeAppearanceModel;
import a2.Shapeable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A ripple without the platform ripple: draws its shape, tinted with the ripple colour of the
 * state, while the view is enabled and pressed, focused or hovered.
 */
public final class WrappedDrawable extends Drawable implements Shapeable {
    public final WrappedShape state;

    /**
     * This stub's public constructor takes a ready-made state, so the caller supplies the shape
     * that draws the ripple; the public Material Components constructor instead takes a
     * ShapeAppearanceModel and builds that shape itself.
     */
    public WrappedDrawable(WrappedShape state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        if (state.shouldDrawRipple) {
            state.delegate.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        state.delegate.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = state.delegate.setState(stateSet);
        boolean enabled = false;
        boolean active = false;
        for (int s : stateSet) {
            if (s == android.R.attr.state_enabled) {
                enabled = true;
            } else if (s == android.R.attr.state_pressed || s == android.R.attr.state_focused
                    || s == android.R.attr.state_hovered) {
                active = true;
            }
        }
        boolean shouldDrawRipple = enabled && active;
        if (state.shouldDrawRipple != shouldDrawRipple) {
            state.shouldDrawRipple = shouldDrawRipple;
            changed = true;
        }
        return changed;
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        state.delegate.setShapeAppearanceModel(shapeAppearanceModel);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.delegate.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.delegate.setTintMode(tintMode);
    }

    @Override
    public void setAlpha(int alpha) {
        state.delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.delegate.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return state.delegate.getOpacity();
    }
}
