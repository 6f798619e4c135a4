/*
 * Wraps an input connection so that commitContent goes to ContentCommitHandler first. On API 25
 * and above the platform info is wrapped in a PlatformContentInfo inside a TypefaceHolder. The
 * wrapped connection's commitContent runs only when the handler returns false.
 */
package view.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import common.TypefaceHolder;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final ContentCommitHandler handler;

    public ContentInputConnection(InputConnection inputConnection, ContentCommitHandler contentCommitHandler) {
        // Passing false makes the wrapper non-mutable, so its target cannot be replaced later.
        super(inputConnection, false);
        this.handler = contentCommitHandler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        TypefaceHolder content = null;
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            content = new TypefaceHolder(14, new PlatformContentInfo(inputContentInfo));
        }
        return this.handler.handleContent(content, flags, bundle) ? true : super.commitContent(inputContentInfo, flags, bundle);
    }
}
