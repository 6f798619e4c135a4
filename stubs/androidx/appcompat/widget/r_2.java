// Stand-in for AndroidX Core's FontRequest: only the members this app uses.
package androidx.appcompat.widget;

import java.util.List;

/**
 * A request for a font family from a font provider: the provider's authority and package, the
 * query it understands, and the signing certificates the provider's package must have.
 */
public final class r_2 {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List<byte[]> certificates;

    public r_2(String providerAuthority, String providerPackage, String query, List<byte[]> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }
}
