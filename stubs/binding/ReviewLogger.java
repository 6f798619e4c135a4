// Stand-in for the Play in-app review client's logger: only the members this app calls.
package binding;

import android.os.Process;
import android.util.Log;

import java.util.Locale;

/**
 * Writes the review client's messages to the "PlayCore" log tag, each behind a prefix naming the
 * process and the component.
 */
public final class ReviewLogger {
    public final String prefix;

    public ReviewLogger(String component) {
        this.prefix = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + component;
    }

    public void log(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(prefix, message, args));
        }
    }

    /** Fills the arguments into the message, if there are any, and puts the prefix in front. */
    public static String format(String prefix, String message, Object[] args) {
        if (args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return prefix + " : " + message;
    }
}
