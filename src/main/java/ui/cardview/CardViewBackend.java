/*
 * Implements card behaviour by keeping radius, padding and colour in a RoundedCardDrawable held in
 * card.b. That drawable is also the CardView's background, and the CardView is held in card.c_3.
 * Elevation is read and written on the CardView directly. initialize must run before any other
 * method, since each one except the elevation ones and initStatic casts card.b. setPadding copies
 * the view's compat-padding and corner-overlap flags into the drawable. It then sets shadow
 * padding from CardPaddingCalculator, or zero when compat padding is off. Both flag-change
 * callbacks replay the current padding through setPadding.
 */
package ui.cardview;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.a0_2;
import androidx.cardview.widget.CardView;

public final class CardViewBackend implements CardViewImpl {
    public CardViewBackend() {
    }

    @Override
    public final void setPadding(a0_2 card, float padding) {
        RoundedCardDrawable drawable = (RoundedCardDrawable) card.b;
        boolean useCompatPadding = ((CardView) card.c_3).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) card.c_3).getPreventCornerOverlap();
        // Fields are written only when one of the three values changed, so repeated calls with the
        // same state skip the bounds update and redraw.
        if (padding != drawable.padding || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.padding = padding;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding the shadow padding is zeroed, so no inset is reserved around the
        // content.
        if (!((CardView) card.c_3).getUseCompatPadding()) {
            card.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundedCardDrawable current = (RoundedCardDrawable) card.b;
        float currentPadding = current.padding;
        float cornerRadius = current.cornerRadius;
        // Math.ceil rounds each inset up, so 3.2 becomes 4 and the inset never falls below the
        // computed amount. The first and third arguments use horizontalPadding, and the second and
        // fourth use verticalPadding.
        card.setShadowPadding((int) Math.ceil(CardPaddingCalculator.horizontalPadding(currentPadding, cornerRadius, ((CardView) card.c_3).getPreventCornerOverlap())), (int) Math.ceil(CardPaddingCalculator.verticalPadding(currentPadding, cornerRadius, ((CardView) card.c_3).getPreventCornerOverlap())), (int) Math.ceil(CardPaddingCalculator.horizontalPadding(currentPadding, cornerRadius, ((CardView) card.c_3).getPreventCornerOverlap())), (int) Math.ceil(CardPaddingCalculator.verticalPadding(currentPadding, cornerRadius, ((CardView) card.c_3).getPreventCornerOverlap())));
    }

    @Override
    public final void setBackgroundColor(a0_2 card, ColorStateList colorStateList) {
        RoundedCardDrawable drawable = (RoundedCardDrawable) card.b;
        drawable.setColor(colorStateList);
        drawable.invalidateSelf();
    }

    @Override
    public final float getMinWidth(a0_2 card) {
        // The minimum size is two corner radii, so a radius of 8 gives 16. getMinHeight returns the
        // same value for height.
        return ((RoundedCardDrawable) card.b).cornerRadius * 2.0f;
    }

    @Override
    public final float getPadding(a0_2 card) {
        return ((RoundedCardDrawable) card.b).padding;
    }

    @Override
    public final float getMinHeight(a0_2 card) {
        return ((RoundedCardDrawable) card.b).cornerRadius * 2.0f;
    }

    @Override
    public final void onCompatPaddingChanged(a0_2 card) {
        // Padding is passed unchanged, so only the changed flag makes setPadding update the
        // drawable.
        setPadding(card, ((RoundedCardDrawable) card.b).padding);
    }

    @Override
    public final void onPreventCornerOverlapChanged(a0_2 card) {
        setPadding(card, ((RoundedCardDrawable) card.b).padding);
    }

    /**
     * Left empty because this backend keeps no static state.
     */
    @Override
    public final void initStatic() {
    }

    @Override
    public final void setElevation(a0_2 card, float elevation) {
        ((CardView) card.c_3).setElevation(elevation);
    }

    @Override
    public final float getElevation(a0_2 card) {
        return ((CardView) card.c_3).getElevation();
    }

    @Override
    public final void initialize(a0_2 card, Context context, ColorStateList colorStateList, float cornerRadius, float elevation, float padding) {
        // card.b must be set before setPadding() below, because setPadding() reads the drawable from it.
        card.b = new RoundedCardDrawable(cornerRadius, colorStateList);
        ((CardView) card.c_3).setBackgroundDrawable((RoundedCardDrawable) card.b);
        CardView cardView = (CardView) card.c_3;
        // Drawing is clipped to the view's outline so children follow the card's shape.
        cardView.setClipToOutline(true);
        cardView.setElevation(elevation);
        setPadding(card, padding);
    }

    @Override
    public final void setRadius(a0_2 card, float cornerRadius) {
        RoundedCardDrawable drawable = (RoundedCardDrawable) card.b;
        // Setting the same radius again does nothing, which avoids a redundant bounds update and
        // invalidate.
        if (cornerRadius != drawable.cornerRadius) {
            drawable.cornerRadius = cornerRadius;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
    }

    @Override
    public final float getRadius(a0_2 card) {
        return ((RoundedCardDrawable) card.b).cornerRadius;
    }

    @Override
    public final ColorStateList getBackgroundColor(a0_2 card) {
        return ((RoundedCardDrawable) card.b).backgroundColor;
    }
}
