// Stand-in for AndroidX Core's ContentInfoCompat builder for Android 12+: only the members this app calls.
package h0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Builds a platform android.view.ContentInfo (Android 12 and later).
 */
public final class ContentPayloadBuilderApi31 implements ContentPayloadBuilder {
    private final ContentInfo.Builder builder;

    /** Source is one of ContentInfo's SOURCE_ values (2 = input method). */
    public ContentPayloadBuilderApi31(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public Object build() {
        return builder.build();
    }
}
