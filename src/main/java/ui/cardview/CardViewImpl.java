package ui.cardview;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.a0_2;

/**
 * Each method takes the card it acts on. CardViewBackend keeps per-card state in the card's
 * drawable, not in itself.
 */
public interface CardViewImpl {
    // Applies a new padding value and updates the card's shadow padding
    void setPadding(a0_2 card, float padding);

    // Sets the background colors
    void setBackgroundColor(a0_2 card, ColorStateList color);

    // Minimum width
    float getMinWidth(a0_2 card);

    // Current padding value
    float getPadding(a0_2 card);

    // Minimum height
    float getMinHeight(a0_2 card);

    /**
     * In CardViewBackend this and onPreventCornerOverlapChanged reapply the stored padding.
     */
    void onCompatPaddingChanged(a0_2 card);

    void onPreventCornerOverlapChanged(a0_2 card);

    // Sets the elevation
    void setElevation(a0_2 card, float elevation);

    // Current elevation
    float getElevation(a0_2 card);

    // Creates the background drawable and sets up the card
    void initialize(a0_2 card, Context context, ColorStateList color, float cornerRadius, float elevation, float padding);

    // Sets the corner radius
    void setRadius(a0_2 card, float cornerRadius);

    /**
     * CardViewBackend leaves this empty.
     */
    void initStatic();

    // Current corner radius
    float getRadius(a0_2 card);

    // Current background colors
    ColorStateList getBackgroundColor(a0_2 card);
}
