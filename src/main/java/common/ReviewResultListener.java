package common;

import android.content.Context;

import androidx.appcompat.widget.a0_2;

import notice.WidgetUtils;
import review.ReviewClient;
import review.ReviewInfo;

/**
 * Receives the result of the in-app review request. When it succeeded, the review flow is launched
 * and the prompt is recorded with the launch count it was made at, so the next prompt waits for
 * further launches. A failed request (for example without the store app) changes nothing.
 */
public final class ReviewResultListener implements i1.b_2 {
    private final a0_2 reviewManager;
    private final Context context;
    private final long numberOfLaunches;

    public ReviewResultListener(a0_2 reviewManager, Context context, long numberOfLaunches) {
        this.reviewManager = reviewManager;
        this.context = context;
        this.numberOfLaunches = numberOfLaunches;
    }

    @Override
    public void onResult(i1.i_2 task) {
        if (task.isSuccessful()) {
            ReviewClient client = (ReviewClient) reviewManager.b;
            client.launchReviewFlow(context, (ReviewInfo) task.getResult());
            WidgetUtils.savePref(context, "APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", numberOfLaunches);
            WidgetUtils.savePref(context, "REVIEW_PROMPT_DONE_ONCE", true);
        }
    }
}
