// Stand-in for AndroidX Collection's LruCache: only the members this app calls.
package collection;

import android.util.LruCache;

/**
 * A cache that keeps at most a given number of entries, dropping the least recently used.
 */
public final class BoundedCache extends LruCache<String, Object> {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
