// Stand-in for the Play in-app review client's request tasks: only the kinds this app posts.
package binding;

import review.ReviewClient;
import review.ReviewInfo;
import tasks.CompletionSource;

/**
 * One request step, told apart by its kind. Kind 0 runs on the service handler and runs the wrapped
 * request; kind 2 is the review-info request of a client: it completes the target completion with
 * the review info and releases its use of the connection.
 */
public final class ReviewRunnable implements Runnable {
    public final Object owner;
    public final CompletionSource completion;
    public final Object target;
    public final int kind;

    public ReviewRunnable(Object owner, CompletionSource completion, Object target, int kind) {
        this.owner = owner;
        this.completion = completion;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((Runnable) target).run();
                return;
            default:
                ReviewClient client = (ReviewClient) owner;
                ((CompletionSource) target).setResult(new ReviewInfo(client.packageName));
                client.service.bindCount.decrementAndGet();
                return;
        }
    }
}
