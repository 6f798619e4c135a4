package view.input;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content that an input method commits: a content URI with its description, an optional link,
 * and the read permission the app asks for before it reads the URI.
 */
public interface ContentInfoSource {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    /** Asks for read access to the content URI; throws when the grant fails. */
    void requestPermission();

    /** The platform object this wraps. */
    Object unwrap();
}
