package ui.cardview;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.a0_2;

/**
 * Each method takes the card it acts on. CardViewBackend keeps per-card state in the card's
 * drawable, not in itself.
 */
public interface c_2 {
    // Applies a new padding value and updates the card's shadow padding
    void a(a0_2 card, float padding);

    // Sets the background colors
    void b(a0_2 card, ColorStateList color);

    // Minimum width
    float c(a0_2 card);

    // Current padding value
    float d(a0_2 card);

    // Minimum height
    float e(a0_2 card);

    /**
     * In CardViewBackend this and g reapply the stored padding.
     */
    void f(a0_2 card);

    void g(a0_2 card);

    // Sets the elevation
    void i(a0_2 card, float elevation);

    // Current elevation
    float k(a0_2 card);

    // Creates the background drawable and sets up the card
    void l(a0_2 card, Context context, ColorStateList color, float cornerRadius, float elevation, float padding);

    // Sets the corner radius
    void m(a0_2 card, float cornerRadius);

    /**
     * CardViewBackend leaves this empty.
     */
    void n();

    // Current corner radius
    float o(a0_2 card);

    // Current background colors
    ColorStateList p(a0_2 card);
}
