package compat;

import android.animation.ObjectAnimator;

/**
 * ObjectAnimator settings for API 18 (JELLY_BEAN_MR2) and later.
 */
public final class AnimatorCompat {
    private AnimatorCompat() {
    }

    /** With auto-cancel, starting the animator cancels others running on the same target and property. */
    public static void setAutoCancel(ObjectAnimator animator, boolean cancel) {
        animator.setAutoCancel(cancel);
    }
}
