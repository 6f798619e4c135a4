// Stand-in for AndroidX Core's InputConnectionCompat.OnCommitContentListener: only the member this app implements.
package callback;

import android.os.Bundle;

import common.TypefaceHolder;

/**
 * Receives content that an input method commits; true when it was handled.
 */
public interface ContentCommitCallback {
    boolean handleContent(TypefaceHolder inputContent, int flags, Bundle opts);
}
