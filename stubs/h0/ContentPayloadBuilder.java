// Stand-in for AndroidX Core's ContentInfoCompat.Builder: only the members this app calls.
package h0;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content payload handed to a view's receive-content listener.
 */
public interface ContentPayloadBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    /** The payload for h0.w0_2.s. */
    Object build();
}
