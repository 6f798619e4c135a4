package app.font;

import android.net.Uri;

/**
 * One font file a font provider offers: where to read it, its face in a collection, weight,
 * slant and the provider's result code for it (0 when the font is there).
 */
public final class FontEntry {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontEntry(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
