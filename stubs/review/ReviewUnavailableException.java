// Stand-in for the Play in-app review client's error when the review service is unavailable.
package review;

/**
 * The review request failed because the store app is not installed or not the official version.
 */
public final class ReviewUnavailableException extends Exception {
    public ReviewUnavailableException() {
        super("Play Store app is either not installed or not the official version");
    }
}
