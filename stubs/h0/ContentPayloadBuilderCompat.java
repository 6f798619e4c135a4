// Stand-in for AndroidX Core's ContentInfoCompat builder below Android 12: only the members this app calls.
package h0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content payload on releases without android.view.ContentInfo: the builder holds
 * clip, source, link and extras and is itself the built payload.
 */
public final class ContentPayloadBuilderCompat implements ContentPayloadBuilder {
    public final ClipData clip;
    public final int source;
    public Uri linkUri;
    public Bundle extras;

    /** Source 2 = input method. */
    public ContentPayloadBuilderCompat(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return this;
    }
}
