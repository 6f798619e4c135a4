package ui.cardview;

/**
 * Padding a card needs around its content for its shadow: the shadow size on the sides, one and
 * a half times it at top and bottom (the shadow is cast downwards), and with corner overlap
 * prevention the part of the corner radius that a rounded corner cuts off (1 - cos 45°).
 */
public final class CardPaddingCalculator {
    private static final float SHADOW_MULTIPLIER = 1.5f;
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private CardPaddingCalculator() {
    }

    public static float horizontalPadding(float padding, float cornerRadius, boolean preventCornerOverlap) {
        if (preventCornerOverlap) {
            return (float) (padding + (1 - COS_45) * cornerRadius);
        }
        return padding;
    }

    public static float verticalPadding(float padding, float cornerRadius, boolean preventCornerOverlap) {
        if (preventCornerOverlap) {
            return (float) (padding * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return padding * SHADOW_MULTIPLIER;
    }
}
