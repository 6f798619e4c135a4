// Stand-in for AndroidX Core's TypefaceCompat implementation: only the members this app calls.
package fontcompat;

import android.content.Context;
import android.graphics.Typeface;

import app.font.FontEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds a typeface from the fonts a font provider listed: the font closest to the wanted style
 * is read through its content URI into a temporary file and loaded from there.
 */
public class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    /** Returns the typeface, or null when there is no font or it cannot be read. */
    public Typeface createFromFontInfo(Context context, FontEntry[] fonts, int style) {
        if (fonts.length == 0) {
            return null;
        }
        FontEntry font = bestMatch(fonts, style);
        File file;
        try {
            file = File.createTempFile("font", ".ttf", context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(font.uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
        try {
            return Typeface.createFromFile(file);
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    // Weight counts more than slant: bold asks for 700, otherwise 400.
    private static FontEntry bestMatch(FontEntry[] fonts, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            int score = Math.abs(font.weight - weight) * 2 + (font.italic == italic ? 0 : 1);
            if (score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }
}
