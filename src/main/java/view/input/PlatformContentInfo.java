/*
 * Adapts a platform InputContentInfo to ContentInfoSource by handing each call straight to the
 * wrapped object, so code written against the interface works with what an input method delivers;
 * unwrap returns that same object.
 */
package view.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * ContentInfoSource backed by the platform InputContentInfo (Android 7.1 and later).
 */
public final class PlatformContentInfo implements ContentInfoSource {
    private final InputContentInfo inputContentInfo;

    public PlatformContentInfo(InputContentInfo inputContentInfo) {
        this.inputContentInfo = inputContentInfo;
    }

    @Override
    public Uri getContentUri() {
        return inputContentInfo.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return inputContentInfo.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return inputContentInfo.getLinkUri();
    }

    @Override
    public void requestPermission() {
        // Any exception from the platform grant passes through to the caller unchanged.
        inputContentInfo.requestPermission();
    }

    @Override
    public Object unwrap() {
        return inputContentInfo;
    }
}
