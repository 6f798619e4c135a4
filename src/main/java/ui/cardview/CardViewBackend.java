package ui.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.a0_2;
import androidx.cardview.widget.CardView;

public final class CardViewBackend implements c_2 {
    public CardViewBackend() {
    }

    @Override
    public final void a(a0_2 card, float padding) {
        // The drawable is only touched when padding or a flag changed, which avoids needless bound
        // updates and redraws.
        RoundedCardDrawable drawable = (RoundedCardDrawable) ((Drawable) card.b);
        boolean useCompatPadding = ((CardView) card.c_3).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) card.c_3).getPreventCornerOverlap();
        if (padding != drawable.padding || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.padding = padding;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding the card gets no inner padding at all.
        if (!((CardView) card.c_3).getUseCompatPadding()) {
            card.i(0, 0, 0, 0);
            return;
        }
        RoundedCardDrawable current = (RoundedCardDrawable) ((Drawable) card.b);
        float currentPadding = current.padding;
        float cornerRadius = current.cornerRadius;
        // Padding is rounded up to whole pixels, so 2.3 becomes 3. The horizontal value is passed
        // twice and the vertical value twice.
        card.i((int) Math.ceil((double) CardPaddingCalculator.horizontalPadding(currentPadding, cornerRadius, ((CardView) card.c_3).getPreventCornerOverlap())), (int) Math.ceil((double) CardPaddingCalculator.verticalPadding(currentPadding, cornerRadius, ((CardView) card.c_3).getPreventCornerOverlap())), (int) Math.ceil((double) CardPaddingCalculator.horizontalPadding(currentPadding, cornerRadius, ((CardView) card.c_3).getPreventCornerOverlap())), (int) Math.ceil((double) CardPaddingCalculator.verticalPadding(currentPadding, cornerRadius, ((CardView) card.c_3).getPreventCornerOverlap())));
    }

    @Override
    public final void b(a0_2 card, ColorStateList colorStateList) {
        RoundedCardDrawable drawable = (RoundedCardDrawable) ((Drawable) card.b);
        drawable.setColor(colorStateList);
        // Invalidating is required so the new colors are drawn.
        drawable.invalidateSelf();
    }

    @Override
    public final float c(a0_2 card) {
        // The minimum size is two corner radii, so a radius of 8 gives 16. e returns the same
        // value for height.
        return ((RoundedCardDrawable) ((Drawable) card.b)).cornerRadius * 2.0f;
    }

    @Override
    public final float d(a0_2 card) {
        return ((RoundedCardDrawable) ((Drawable) card.b)).padding;
    }

    @Override
    public final float e(a0_2 card) {
        return ((RoundedCardDrawable) ((Drawable) card.b)).cornerRadius * 2.0f;
    }

    @Override
    public final void f(a0_2 card) {
        // This rereads useCompatPadding and preventCornerOverlap from the CardView, so calling it
        // after either setter changes takes effect.
        a(card, ((RoundedCardDrawable) ((Drawable) card.b)).padding);
    }

    @Override
    public final void g(a0_2 card) {
        a(card, ((RoundedCardDrawable) ((Drawable) card.b)).padding);
    }

    @Override
    public final void n() {
    }

    @Override
    public final void i(a0_2 card, float elevation) {
        ((CardView) card.c_3).setElevation(elevation);
    }

    @Override
    public final float k(a0_2 card) {
        return ((CardView) card.c_3).getElevation();
    }

    @Override
    public final void l(a0_2 card, Context context, ColorStateList colorStateList, float cornerRadius, float elevation, float padding) {
        // card.b must be set before a() below, because a() reads the drawable from it.
        card.b = new RoundedCardDrawable(cornerRadius, colorStateList);
        ((CardView) card.c_3).setBackgroundDrawable((RoundedCardDrawable) ((Drawable) card.b));
        CardView cardView = (CardView) card.c_3;
        // Clipping to the outline keeps child content inside the rounded corners.
        cardView.setClipToOutline(true);
        cardView.setElevation(elevation);
        a(card, padding);
    }

    @Override
    public final void m(a0_2 card, float cornerRadius) {
        RoundedCardDrawable drawable = (RoundedCardDrawable) ((Drawable) card.b);
        // Setting the same radius again does no work.
        if (cornerRadius != drawable.cornerRadius) {
            drawable.cornerRadius = cornerRadius;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
    }

    @Override
    public final float o(a0_2 card) {
        return ((RoundedCardDrawable) ((Drawable) card.b)).cornerRadius;
    }

    @Override
    public final ColorStateList p(a0_2 card) {
        return ((RoundedCardDrawable) ((Drawable) card.b)).backgroundColor;
    }
}
