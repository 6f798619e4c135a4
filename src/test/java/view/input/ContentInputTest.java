/*
 * Checks ContentInputConnection with ContentCommitHandler. commitContent from an input method
 * becomes a ContentInfo handed to the view's OnReceiveContentListener. The wrapped
 * BaseInputConnection gets the call when the listener hands the payload back or when the payload
 * cannot be built. The consume flag picks the listener's answer, and wrapped counts the calls that
 * reach the wrapped connection.
 */
package view.input;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Content committed by an input method reaches the view's content receiver. */
@RunWith(RobolectricTestRunner.class)
public class ContentInputTest {
    @Test
    public void committedContentReachesReceiverElseWrappedConnection() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        ContentInfo[] got = {null};
        boolean[] consume = {true};
        // Returning null consumes the payload; returning p hands all of it back.
        view.setOnReceiveContentListener(new String[]{"image/*"}, (v, p) -> { got[0] = p; return consume[0] ? null : p; });
        int[] wrapped = {0};
        BaseInputConnection base = new BaseInputConnection(view, true) {
            @Override public boolean commitContent(InputContentInfo i, int f, Bundle o) { wrapped[0]++; return true; }
        };
        ContentInputConnection conn = new ContentInputConnection(base, new ContentCommitHandler(view));
        Uri uri = Uri.parse("content://x/img.png");
        Uri link = Uri.parse("https://example.com");
        InputContentInfo info = new InputContentInfo(uri, new ClipDescription("img", new String[]{"image/png"}), link);
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // Consumed case: the payload carries the URI, label, link and extras, plus the
        // InputContentInfo under its own key, and the caller's bundle never gets that key.
        assertTrue(conn.commitContent(info, 1, extras));
        assertEquals(0, wrapped[0]);
        assertEquals(uri, got[0].getClip().getItemAt(0).getUri());
        assertEquals("img", got[0].getClip().getDescription().getLabel());
        assertEquals(link, got[0].getLinkUri());
        assertEquals("v", got[0].getExtras().getString("k"));
        assertSame(info, got[0].getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertFalse(extras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));

        consume[0] = false;
        // Handed-back case: the call goes on to the wrapped connection, whose answer of true is
        // returned.
        assertTrue(conn.commitContent(info, 0, null));
        assertEquals(1, wrapped[0]);

        consume[0] = true;
        got[0] = null;
        Class<?> token = Class.forName("com.android.internal.inputmethod.IInputContentUriToken");
        // Every method of this token throws SecurityException. After installing it, commitContent
        // with flag 1 never reaches the listener, and the wrapped connection gets the call
        // instead.
        Object failing = Proxy.newProxyInstance(token.getClassLoader(), new Class<?>[]{token}, (p, m, a) -> { throw new SecurityException(); });
        InputContentInfo.class.getMethod("setUriToken", token).invoke(info, failing);
        assertTrue(conn.commitContent(info, 1, null));
        assertNull(got[0]);
        assertEquals(2, wrapped[0]);
    }
}
