/*
 * Turns content committed by an input method into a payload delivered to the host view. From API
 * 25, when the read-URI-permission flag is set, permission is requested first. If that request
 * throws, the method returns false. Otherwise the platform InputContentInfo is attached to a copy
 * of the extras. The content URI and description are wrapped in ClipData and built, with the link
 * URI and extras, by the API 31 or compat builder. The payload is passed to w0_2.s, and the method
 * returns true only when that call returns null.
 */
package view.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import callback.ContentCommitCallback;

import common.TypefaceHolder;

import h0.ContentPayloadBuilder;
import h0.ContentPayloadBuilderApi31;
import h0.ContentPayloadBuilderCompat;
import h0.w0_2;

public final class ContentCommitHandler implements ContentCommitCallback {
    public final Object view;

    public ContentCommitHandler(Object view) {
        this.view = view;
    }

    public final boolean handleContent(TypefaceHolder inputContent, int flags, Bundle bundle) {
        Bundle extras;
        View host = (View) this.view;
        boolean handled = true;
        // Permission is requested and the content info attached only when the read-permission flag is set
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((ContentInfoSource) inputContent.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // A false result makes ContentInputConnection fall back to the wrapped
                // connection's commitContent.
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) ((ContentInfoSource) inputContent.value).unwrap();
            if (bundle == null) {
                extras = new Bundle();
            } else {
                // The caller's bundle is copied rather than modified before the extra is added.
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
            bundle = extras;
        }
        ClipData clipData = new ClipData(((ContentInfoSource) inputContent.value).getDescription(), new ClipData.Item(((ContentInfoSource) inputContent.value).getContentUri()));
        ContentPayloadBuilder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new ContentPayloadBuilderApi31(clipData, ContentInfo.SOURCE_INPUT_METHOD) : new ContentPayloadBuilderCompat(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        builder.setLinkUri(((ContentInfoSource) inputContent.value).getLinkUri());
        builder.setExtras(bundle);
        // A non-null result reports the content as not handled, which sends the commit on to the
        // wrapped connection.
        if (w0_2.s(host, builder.build()) != null) {
            handled = false;
        }
        return handled;
    }
}
