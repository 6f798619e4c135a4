// Stand-in for the Play in-app review client's ReviewInfo: what a review request returns.
package review;

/**
 * The result of a review request: the review flow that can be launched for an app.
 */
public final class ReviewInfo {
    public final String packageName;

    public ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
