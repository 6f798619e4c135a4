package compat;

import android.content.Context;
import android.os.Process;

/**
 * Checks whether this process holds a permission; the result is PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
public final class PermissionCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
