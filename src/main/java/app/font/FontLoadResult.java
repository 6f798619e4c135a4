package app.font;

import android.graphics.Typeface;

/**
 * Outcome of a font load: the typeface, or the code that tells why there is none.
 */
public final class FontLoadResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontLoadResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }

    public FontLoadResult(int resultCode) {
        this.typeface = null;
        this.resultCode = resultCode;
    }
}
