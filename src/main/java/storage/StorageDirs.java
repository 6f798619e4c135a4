package storage;

import android.content.Context;
import java.io.File;

/**
 * Storage directory lookups (API 19 and later).
 */
public final class StorageDirs {

    /**
     * The app's files directory on every external volume; index 0 is the primary volume.
     */
    public static File[] externalFilesDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }
}
