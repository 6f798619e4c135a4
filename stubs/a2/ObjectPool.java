// Stand-in for the shared helper object that the table reader library creates once: only the members this app calls.
package a2;

/**
 * The one shared instance that table readers create on first use.
 */
public final class ObjectPool {
    public static ObjectPool instance;

    public ObjectPool() {
    }
}
