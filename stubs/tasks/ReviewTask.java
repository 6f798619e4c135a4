// Stand-in for the Play tasks library's Task: only the members this app uses.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import i1.b_2;
import i1.i_2;

/**
 * An operation that completes once, with a result or an exception. Completion listeners run on
 * the main thread when it completes, or right away if it has already completed.
 */
public final class ReviewTask implements i_2 {
    private final Object lock = new Object();
    private final List<b_2> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public ReviewTask addOnCompleteListener(b_2 listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        notifyListener(listener);
        return this;
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    void complete(Object result, Exception exception) {
        List<b_2> waiting;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (b_2 listener : waiting) {
            notifyListener(listener);
        }
    }

    private void notifyListener(b_2 listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onResult(this);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(this));
        }
    }
}
