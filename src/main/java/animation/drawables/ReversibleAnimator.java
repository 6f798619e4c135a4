/*
 * Animates the currentIndex property of an AnimationDrawable from the first frame to the last, or
 * from the last to the first when reverse is true. The ObjectAnimator takes its duration and
 * timing from a DrawableInterpolator built on the same drawable; start, stop and reverse map to
 * the animator's start, cancel and reverse.
 */
package animation.drawables;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;

import compat.AnimatorCompat;

import notice.WidgetUtils;

/**
 * Wrapper around ObjectAnimator that steps through the frames of an AnimationDrawable, forwards or backwards.
 */
public final class ReversibleAnimator extends WidgetUtils {


    public final ObjectAnimator animator;
    public final boolean reversed;

    public ReversibleAnimator(AnimationDrawable drawable, boolean reverse, boolean startedReversed) {
        super(0);

        int numberOfFrames = drawable.getNumberOfFrames();

        // With 5 frames and reverse true, startIndex is 4 and endIndex is 0; with reverse false
        // they are 0 and 4.
        int startIndex = reverse ? numberOfFrames - 1 : 0;
        int endIndex = !reverse ? numberOfFrames - 1 : 0;

        DrawableInterpolator animationInterpolator = new DrawableInterpolator(drawable, reverse);

        animator = ObjectAnimator.ofInt(drawable, "currentIndex", startIndex, endIndex);

        // Auto-cancel is only set from API 18, the level at which ObjectAnimator gained it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            AnimatorCompat.setAutoCancel(animator, true);
        }

        animator.setDuration(animationInterpolator.duration);

        animator.setInterpolator(animationInterpolator);

        // Taken from startedReversed, not from reverse, so isReversed reports the caller's flag
        // rather than the frame direction.
        reversed = startedReversed;

    }

    @Override
    public final void start() {
        animator.start();
    }

    @Override
    public final void stop() {
        animator.cancel();
    }

    @Override
    public final void reverse() {
        animator.reverse();
    }

    @Override
    public final boolean isReversed() {
        return reversed;
    }
}
