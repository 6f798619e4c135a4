/*
 * Loads a Typeface for a cache key and returns a FontLoadResult carrying either the typeface or a
 * status code. It checks a 16-entry LRU cache first, then resolves the font family and builds the
 * typeface, caching it on success. It also holds a one-thread executor and a lock-guarded map of
 * listeners waiting per key, which FontResultCallback drains and notifies.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.appcompat.widget.r_2;
import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.l_2;

import callback.ResultListener;
import fontcompat.TypefaceFactory;
import notice.WidgetUtils;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final ThreadPoolExecutor executor;
    public static final LruCache<String, Typeface> typefaceCache;
    /**
     * Guards pendingRequests. SimpleArrayMap is not synchronized, so every access goes through
     * this lock.
     */
    public static final Object lock;
    public static final SimpleArrayMap<String, ArrayList<ResultListener>> pendingRequests;

    static {
        typefaceCache = new LruCache<>(16);
        // A core size of 0 with a maximum of 1 and an unbounded queue gives at most one worker, so
        // queued loads run one at a time in order. The idle thread ends after 10 seconds.
        final int corePoolSize = 0;
        final int maximumPoolSize = 1;
        final long keepAliveTime = 10000;
        FontThreadFactory defaultThreadFactory = new FontThreadFactory();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), defaultThreadFactory);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        lock = new Object();
        pendingRequests = new SimpleArrayMap<>();
    }

    /**
     * Results: a cached or newly built typeface, or a code. The codes are -1 for an unknown
     * package, -2 for resolve status 1, -3 for any other failure, 1 for an empty font list, or the
     * first positive entry code.
     */
    public static FontLoadResult loadTypeface(final String cacheKey, final Context context, final r_2 request, final int style) {
        final Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            return new FontLoadResult(typeface);
        }
        l_2 resolved;
        try {
            resolved = WidgetUtils.resolveFontFamily(context, request);
        } catch (PackageManager.NameNotFoundException ex) {
            return new FontLoadResult(-1);
        }
        final Object fonts = resolved.b;
        final int status = resolved.a;
        // 1 stays when the font list is missing or empty
        int resultCode = 1;
        if (status != 0) {
            if (status != 1) {
                resultCode = -3;
            } else {
                resultCode = -2;
            }
        } else if (fonts != null && ((FontEntry[]) fonts).length != 0) {
            final FontEntry[] array = (FontEntry[]) fonts;
            final int length = array.length;
            int i = 0;
            resultCode = 0;
            while (i < length) {
                final int entryCode = array[i].resultCode;
                if (entryCode != 0) {
                    if (entryCode < 0) {
                        resultCode = -3;
                        break;
                    }
                    resultCode = entryCode;
                    break;
                } else {
                    ++i;
                }
            }
        }
        if (resultCode != 0) {
            return new FontLoadResult(resultCode);
        }
        final FontEntry[] array2 = (FontEntry[]) fonts;
        // The typeface is only built when every entry reports 0. On success it is cached, so the
        // next call with this key returns at the cache check.
        final Typeface loaded = TypefaceFactory.impl.createFromFontInfo(context, array2, style);
        if (loaded != null) {
            typefaceCache.put(cacheKey, loaded);
            return new FontLoadResult(loaded);
        }
        return new FontLoadResult(-3);
    }
}
