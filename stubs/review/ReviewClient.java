// Stand-in for the Play in-app review client: only the members this app uses.
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import binding.ReviewLogger;
import binding.ReviewService;
import tasks.CompletionSource;
import tasks.ReviewTask;

/**
 * The review client of one app. It has a service only when the store app (com.android.vending)
 * is installed; requests then complete with a review info, and launching the review flow completes
 * at once without showing anything.
 */
public final class ReviewClient {
    public static final ReviewLogger logger = new ReviewLogger("ReviewService");

    public final String packageName;
    public final ReviewService service;

    public ReviewClient(Context context) {
        this.packageName = context.getPackageName();
        this.service = storeInstalled(context) ? new ReviewService(logger) : null;
    }

    private static boolean storeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Launches the review flow of a review info; the returned task is already complete. */
    public ReviewTask launchReviewFlow(Context context, ReviewInfo reviewInfo) {
        logger.log("launchReviewFlow (%s)", reviewInfo.packageName);
        CompletionSource completion = new CompletionSource();
        completion.setResult(null);
        return completion.task;
    }
}
