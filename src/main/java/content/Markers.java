package content;

/**
 * Shared marker object of the content helpers. DispatchTask reads it right before it looks up the
 * storage directories through storage.StorageDirs; it holds no state of its own.
 */
public final class Markers {
    public static final Object token = new Object();
}
