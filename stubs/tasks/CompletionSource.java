// Stand-in for the Play tasks library's TaskCompletionSource: only the members this app uses.
package tasks;

/**
 * The producer side of a task: completes its task once with a result or an exception.
 */
public final class CompletionSource {
    public final ReviewTask task = new ReviewTask();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
