// Stand-in for AndroidX Core's FontsContractCompat.FontFamilyResult: only the members this app reads.
package androidx.fragment.app;

import app.font.FontEntry;

/**
 * What a font provider answered: a status (0 ok, 1 wrong certificates, 2 unexpected data) and
 * the fonts of the family.
 */
public final class l_2 {
    public final int a;
    public final FontEntry[] b;

    public l_2(int status, FontEntry[] fonts) {
        this.a = status;
        this.b = fonts;
    }
}
