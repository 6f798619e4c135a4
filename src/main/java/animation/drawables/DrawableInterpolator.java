package animation.drawables;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

/**
 * Maps the animator's time to an AnimationDrawable's frames, so that each frame stays up for its
 * own duration. The frames are counted in playing order (last to first when reversed), and
 * duration is the sum of their durations.
 */
public final class DrawableInterpolator implements TimeInterpolator {
    public final long duration;
    private final int[] frameTimes;

    public DrawableInterpolator(AnimationDrawable drawable, boolean reverse) {
        int frames = drawable.getNumberOfFrames();
        frameTimes = new int[frames];
        long total = 0;
        for (int i = 0; i < frames; i++) {
            frameTimes[i] = drawable.getDuration(reverse ? frames - 1 - i : i);
            total += frameTimes[i];
        }
        duration = total;
    }

    /**
     * The fraction of the way from the first to the last frame index that lands in the middle of
     * the step of the frame shown at this time; 1 once the last frame is reached.
     */
    @Override
    public float getInterpolation(float input) {
        int steps = frameTimes.length - 1;
        if (steps <= 0) {
            return input;
        }
        long remaining = Math.round(input * duration);
        int frame = 0;
        while (frame < steps && remaining >= frameTimes[frame]) {
            remaining -= frameTimes[frame];
            frame++;
        }
        return frame == steps ? 1f : (frame + 0.5f) / steps;
    }
}
