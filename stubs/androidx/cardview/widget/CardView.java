// Stand-in for AndroidX CardView's CardView: only the members this app calls.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.appcompat.widget.a0_2;

import ui.cardview.CardViewBackend;
import ui.cardview.CardViewImpl;

/**
 * A FrameLayout on a rounded background with elevation. The backend keeps the card's state in
 * the delegate's background drawable; the delegate sets the shadow padding on the card.
 */
public class CardView extends FrameLayout {
    public final CardViewImpl backend = new CardViewBackend();
    public final a0_2 delegate = new a0_2(this);
    private boolean useCompatPadding;
    private boolean preventCornerOverlap = true;

    /** A white card with 2 dp corner radius and 2 dp elevation, as the card library's defaults. */
    public CardView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        backend.initialize(delegate, context, ColorStateList.valueOf(Color.WHITE), 2 * density, 2 * density, 2 * density);
    }

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }

    /** With compat padding the card leaves room for its shadow inside its bounds. */
    public void setUseCompatPadding(boolean useCompatPadding) {
        this.useCompatPadding = useCompatPadding;
        backend.onCompatPaddingChanged(delegate);
    }

    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }

    /** Adds the corner's cut-off to the compat padding so content does not overlap the corners. */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        this.preventCornerOverlap = preventCornerOverlap;
        backend.onPreventCornerOverlapChanged(delegate);
    }
}
