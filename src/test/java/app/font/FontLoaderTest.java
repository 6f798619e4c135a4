/*
 * Tests FontLoader.loadTypeface against a font provider installed into Robolectric's package
 * manager. It pins the result code for each failure cause and checks that a success is cached
 * under its key. It also checks how FontResultCallback and DispatchTask pass results on.
 * WidgetUtils instances serve as listeners whose typeface field shows what arrived, and
 * idleMainLooper marks when posted deliveries run.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.a0_2;
import androidx.appcompat.widget.r_2;

import callback.ResultListener;
import fontprovider.FontFileProvider;
import layout.ViewRef;
import notice.WidgetUtils;
import typeface.TypefaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** FontLoader against a font provider app, and the callbacks that hand its result on. */
@RunWith(RobolectricTestRunner.class)
public class FontLoaderTest {
    private static final String AUTHORITY = "com.example.fonts";
    private static final String PKG = "com.example.fontapp";
    /**
     * Signature the installed provider package carries; load passes it, or other bytes, as the
     * expected certificate.
     */
    private static final byte[] CERT = {1, 2, 3};
    private final Context context = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Result codes by cause, then a typeface built from the provider's file and cached. */
    @Test
    public void loadTypeface() {
        // Before any package is installed, the lookup fails with -1.
        assertEquals(-1, load("a", PKG, "name=DejaVu Sans Mono", CERT).resultCode);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.packageName = PKG;
        provider.name = FontFileProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.providers = new ProviderInfo[]{provider};
        info.signatures = new Signature[]{new Signature(CERT)};
        shadowOf(context.getPackageManager()).installPackage(info);
        // Creating the provider with the same info makes the authority resolve to
        // FontFileProvider.
        Robolectric.buildContentProvider(FontFileProvider.class).create(provider);
        // A matching authority under another package name still gives -1.
        assertEquals(-1, load("b", "other.pkg", "name=DejaVu Sans Mono", CERT).resultCode);
        // A certificate that differs from the installed signature gives -2.
        assertEquals(-2, load("c", PKG, "name=DejaVu Sans Mono", new byte[]{9}).resultCode);
        // An empty query for an uncached key gives -3.
        assertEquals(-3, load("d", PKG, "", CERT).resultCode);
        assertEquals(1, load("e", PKG, "name=Nope", CERT).resultCode);
        assertEquals(3, load("f", PKG, "family", CERT).resultCode);
        FontLoadResult ok = load("g", PKG, "name=DejaVu Sans Mono", CERT);
        assertEquals(0, ok.resultCode);
        assertNotNull(ok.typeface);
        // Key g with an empty query returns the same instance, which could only come from the
        // cache, since an uncached empty query gives -3.
        assertSame(ok.typeface, load("g", PKG, "", CERT).typeface);
    }

    /** A fan-out callback serves every waiter of its key once; kind 0 drops a null result as -3. */
    @Test
    public void resultCallbackServesWaitersOnce() {
        WidgetUtils first = new WidgetUtils(0);
        WidgetUtils second = new WidgetUtils(0);
        ArrayList<ResultListener> waiters = new ArrayList<>();
        waiters.add(callback(first));
        waiters.add(callback(second));
        // Registers two waiters under one key, as FontLoader keeps them while a load is pending.
        FontLoader.pendingRequests.put("key", waiters);
        FontResultCallback fanOut = new FontResultCallback(1, "key");
        fanOut.onResult(new FontLoadResult(Typeface.MONOSPACE));
        // Delivery is posted, so nothing arrives until the main looper runs.
        assertNull(first.typeface);
        ShadowLooper.idleMainLooper();
        assertSame(Typeface.MONOSPACE, first.typeface);
        assertSame(Typeface.MONOSPACE, second.typeface);
        fanOut.onResult(new FontLoadResult(Typeface.SERIF));
        callback(first).onResult(null);
        ShadowLooper.idleMainLooper();
        // A second fan-out for the served key and a null result through kind 0 both leave the
        // first typeface in place.
        assertSame(Typeface.MONOSPACE, first.typeface);
    }

    /** Kind 2 posts the Callable's result (null when it throws) to its consumer as kind 1; kind 3 needs its owner. */
    @Test
    public void dispatchTaskKinds() {
        WidgetUtils ok = new WidgetUtils(0);
        WidgetUtils failed = new WidgetUtils(0);
        // Kind 2 runs the Callable at once but posts the result, so ok is still empty until the
        // looper idles.
        new DispatchTask(main, (Callable<Object>) () -> new FontLoadResult(Typeface.SERIF), callback(ok), 2).run();
        new DispatchTask(main, (Callable<Object>) () -> { throw new Exception(); }, callback(failed), 2).run();
        assertNull(ok.typeface);
        ShadowLooper.idleMainLooper();
        assertSame(Typeface.SERIF, ok.typeface);
        // The throwing Callable ends as a null result, which the kind 0 callback drops, so failed
        // gets nothing.
        assertNull(failed.typeface);
        new DispatchTask(new ViewRef(), null, new View(context), 3).run();
        try {
            new DispatchTask(null, null, new View(context), 3).run();
            // Kind 3 must throw NullPointerException without its owner; reaching this line fails
            // the test.
            throw new AssertionError();
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Each listener gets its own kind 0 callback built with the main handler, which is why
     * deliveries here wait for idleMainLooper.
     */
    private FontResultCallback callback(WidgetUtils listener) {
        return new FontResultCallback(0, new a0_2(new TypefaceHolder(listener), main));
    }

    /**
     * The key selects the cache entry, and the request carries authority, package, query and a
     * one-certificate list, asking for the normal style.
     */
    private FontLoadResult load(String key, String pkg, String query, byte[] cert) {
        return FontLoader.loadTypeface(key, context, new r_2(AUTHORITY, pkg, query, List.of(cert)), Typeface.NORMAL);
    }
}
