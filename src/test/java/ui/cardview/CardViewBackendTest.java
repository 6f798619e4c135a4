/*
 * Exercises CardViewBackend through the backend and delegate fields of a CardView built from the
 * application context. The tests check the installed background, the default radius, colour and
 * elevation, compat padding, and the minimum size and redraws of the background. Each test builds
 * a fresh card, so values changed in one test do not reach another.
 */
package ui.cardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CardViewBackend through the CardView that calls it (density 1: radius, elevation and padding 2). */
@RunWith(RobolectricTestRunner.class)
public class CardViewBackendTest {
    /** l() installs the rounded background with radius, colour and elevation and sets no padding. */
    @Test
    public void installsRoundedBackground() {
        CardView card = new CardView(RuntimeEnvironment.getApplication());
        // The default card background must be the RoundedCardDrawable, with radius 2, white,
        // elevation 2 and clipping to its outline.
        assertTrue(card.getBackground() instanceof RoundedCardDrawable);
        assertEquals(2f, card.backend.getRadius(card.delegate), 0f);
        assertEquals(Color.WHITE, card.backend.getBackgroundColor(card.delegate).getDefaultColor());
        assertEquals(2f, card.getElevation(), 0f);
        assertTrue(card.getClipToOutline());
        assertEquals(0, card.getPaddingLeft() + card.getPaddingTop() + card.getPaddingRight() + card.getPaddingBottom());
    }

    /** Compat padding is rounded up, with and without corner overlap prevention, and removed again. */
    @Test
    public void compatPadding() {
        CardView card = new CardView(RuntimeEnvironment.getApplication());
        card.setUseCompatPadding(true);
        // With radius and elevation 2, the top and bottom insets exceed the sides by one, both
        // with corner overlap prevention (3 and 4) and without it (2 and 3).
        assertPadding(card, 3, 4);
        card.setPreventCornerOverlap(false);
        assertPadding(card, 2, 3);
        // setPadding with 4 raises the insets to 4 at the sides and 6 at top and bottom while
        // compat padding stays on.
        card.backend.setPadding(card.delegate, 4f);
        assertPadding(card, 4, 6);
        card.setUseCompatPadding(false);
        // Turning compat padding off sets all four sides back to 0, whatever was set before.
        assertPadding(card, 0, 0);
    }

    /** The minimum size is twice the radius; a new radius or colour redraws, the same radius does not. */
    @Test
    public void radiusAndColourRedraw() {
        CardView card = new CardView(RuntimeEnvironment.getApplication());
        int[] redraws = {0};
        // The callback counts invalidateSelf calls of the background; scheduling is not used.
        card.getBackground().setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) { redraws[0]++; }
            public void scheduleDrawable(Drawable who, Runnable what, long when) { }
            public void unscheduleDrawable(Drawable who, Runnable what) { }
        });
        assertEquals(4f, card.backend.getMinWidth(card.delegate), 0f);
        card.backend.setRadius(card.delegate, 10f);
        // Setting the same radius again must not redraw, so the count stays 1.
        card.backend.setRadius(card.delegate, 10f);
        assertEquals(1, redraws[0]);
        assertEquals(20f, card.backend.getMinWidth(card.delegate), 0f);
        assertEquals(20f, card.backend.getMinHeight(card.delegate), 0f);
        card.backend.setBackgroundColor(card.delegate, ColorStateList.valueOf(Color.RED));
        assertEquals(2, redraws[0]);
        assertEquals(Color.RED, card.backend.getBackgroundColor(card.delegate).getDefaultColor());
    }

    /**
     * Left must equal right and top must equal bottom.
     */
    private static void assertPadding(CardView card, int horizontal, int vertical) {
        assertEquals(horizontal, card.getPaddingLeft());
        assertEquals(vertical, card.getPaddingTop());
        assertEquals(horizontal, card.getPaddingRight());
        assertEquals(vertical, card.getPaddingBottom());
    }
}
