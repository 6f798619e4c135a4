package app.font;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the font loader's worker thread: named, and at background priority so loads do not
 * compete with the UI.
 */
public final class FontThreadFactory implements ThreadFactory {
    public FontThreadFactory() {
    }

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
        }, "fonts-loader");
    }
}
