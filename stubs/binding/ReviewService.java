// Stand-in for the Play in-app review client's connection to the store's review service: only the members this app uses.
package binding;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.CompletionSource;

/**
 * The connection to the store app's review service. Requests run on its own handler thread; the
 * completions of requests still running are kept in pendingCompletions, and bindCount counts the
 * requests that use the connection.
 */
public final class ReviewService {
    public final Object lock = new Object();
    public final List<CompletionSource> pendingCompletions = new ArrayList<>();
    public final AtomicInteger bindCount = new AtomicInteger();
    public final ReviewLogger logger;
    private Handler handler;

    public ReviewService(ReviewLogger logger) {
        this.logger = logger;
    }

    /** The handler of the service thread, started on first use. */
    public synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ReviewService", 10);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
