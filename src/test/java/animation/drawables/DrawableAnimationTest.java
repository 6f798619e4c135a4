/*
 * Runs the drawable animation helpers under Robolectric and judges them by what they do to real
 * drawables. It covers the frame order of ReversibleAnimator forwards, backwards, after reverse
 * and after stop. It also checks AnimatableRunner starting and stopping by kind, how
 * DrawableCallbackProxy forwards per kind, and the shared interpolators at 0, 0.5 and 1. Frame
 * tests advance the main looper in 50 ms steps and read the current frame by identity.
 */
package animation.drawables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

import graphics.AnimatedDrawable;
import view.animation.AnimationInterpolators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Drawable animation runners, callback proxy, frame stepping and the shared interpolators. */
@RunWith(RobolectricTestRunner.class)
public class DrawableAnimationTest {
    /** Frames of 100, 300 and 100 ms; each 50 ms step appends the frame shown. */
    @Test
    public void reversibleAnimatorStepsFrames() {
        // Pausing the Choreographer ties frame callbacks to the looper clock, so each
        // idleMainLooper call in trace decides exactly how far an animation moves.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
        AnimationDrawable drawable = frames();
        ReversibleAnimator forward = new ReversibleAnimator(drawable, false, false);
        forward.start();
        // Eleven 50 ms steps over frames of 100, 300 and 100 ms: two steps show frame 0, six show
        // frame 1 and three show frame 2, the eleventh coming after the 500 ms total.
        assertEquals("0,0,1,1,1,1,1,1,2,2,2,", trace(drawable, 11));
        assertFalse(forward.isReversed());
        // Built with both flags set, the animator reports reversed before it is started.
        ReversibleAnimator backward = new ReversibleAnimator(drawable, true, true);
        assertTrue(backward.isReversed());
        backward.start();
        // The reversed run begins on frame 2 for two steps (100 ms), then moves back to frame 1.
        assertEquals("2,2,1,1,", trace(drawable, 4));
        backward.reverse();
        // Reversing mid-run turns the animator around on frame 1, so it heads forward to frame 2
        // again.
        assertEquals("1,2,2,2,", trace(drawable, 4));
        backward.start();
        // Starting again begins once more on frame 2 and runs backwards.
        assertEquals("2,2,1,", trace(drawable, 3));
        backward.stop();
        // After stop the drawable stays on the frame it had reached.
        assertEquals("1,1,1,", trace(drawable, 3));
    }

    /** Kind 0 runs any Animatable, kind 1 an AnimatedDrawable. */
    @Test
    public void runnerStartsAndStops() {
        AnimationDrawable plain = frames();
        // Kind 0 drives the plain AnimationDrawable, whose own isRunning shows the effect.
        AnimatableRunner runner = new AnimatableRunner(plain, 0);
        runner.start();
        assertTrue(plain.isRunning());
        runner.stop();
        assertFalse(plain.isRunning());
        Anim anim = new Anim();
        // Kind 1 drives an AnimatedDrawable; Anim's flag records the start and stop calls.
        runner = new AnimatableRunner(anim, 1);
        runner.start();
        assertTrue(anim.isRunning());
        runner.stop();
        assertFalse(anim.isRunning());
    }

    /** Kind 1 forwards all through its AnimatedDrawable; kind 0 drops redraws, schedules to a set callback. */
    @Test
    public void callbackProxyForwards() {
        StringBuilder log = new StringBuilder();
        Drawable.Callback recorder = new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) { log.append('i'); }
            public void scheduleDrawable(Drawable who, Runnable what, long when) { log.append('s').append(when); }
            public void unscheduleDrawable(Drawable who, Runnable what) { log.append('u'); }
        };
        Anim anim = new Anim();
        anim.setCallback(recorder);
        Runnable tick = () -> { };
        exercise(new DrawableCallbackProxy(anim), anim, tick);
        // Kind 1 passes all three calls to the callback set on anim: invalidate, schedule at 5,
        // unschedule.
        assertEquals("is5u", log.toString());
        DrawableCallbackProxy plain = new DrawableCallbackProxy();
        exercise(plain, anim, tick);
        plain.target = recorder;
        exercise(plain, anim, tick);
        // Without a target the plain proxy logs nothing; with one it forwards schedule and
        // unschedule but drops invalidate, adding only "s5u".
        assertEquals("is5us5u", log.toString());
    }

    /** The interpolators run from 0 to 1 along their curves. */
    @Test
    public void interpolatorsMapEnds() {
        Interpolator[] all = {AnimationInterpolators.linearInterpolator, AnimationInterpolators.fastOutSlowInInterpolator,
                AnimationInterpolators.fastOutLinearInInterpolator, AnimationInterpolators.linearOutSlowInInterpolator};
        // Expected values at 0.5 tell the curves apart: linear gives 0.5, the slow-out curves rise
        // above it, the fast-out-linear-in curve stays below.
        float[] middle = {0.5f, 0.775f, 0.325f, 0.839f};
        for (int i = 0; i < all.length; i++) {
            assertEquals(0f, all[i].getInterpolation(0f), 0.001f);
            assertEquals(middle[i], all[i].getInterpolation(0.5f), 0.01f);
            assertEquals(1f, all[i].getInterpolation(1f), 0.001f);
        }
    }

    /**
     * Schedules at time 5 so the recorder's log shows "s5" for each forwarded schedule.
     */
    private static void exercise(Drawable.Callback proxy, Drawable who, Runnable tick) {
        proxy.invalidateDrawable(who);
        proxy.scheduleDrawable(who, tick, 5);
        proxy.unscheduleDrawable(who, tick);
    }

    /**
     * Each frame is its own ColorDrawable, so trace can tell frames apart by identity.
     */
    private static AnimationDrawable frames() {
        AnimationDrawable drawable = new AnimationDrawable();
        for (int ms : new int[]{100, 300, 100}) drawable.addFrame(new ColorDrawable(), ms);
        return drawable;
    }

    /**
     * For every step it advances the main looper by 50 ms, then appends the index of the frame
     * that is currently shown.
     */
    private static String trace(AnimationDrawable drawable, int steps) {
        StringBuilder frames = new StringBuilder();
        for (int step = 0; step < steps; step++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                if (drawable.getFrame(i) == drawable.getCurrent()) frames.append(i).append(',');
            }
        }
        return frames.toString();
    }

    /**
     * Minimal AnimatedDrawable whose running flag is its only state, so isRunning reflects the
     * runner's start and stop calls.
     */
    private static final class Anim extends AnimatedDrawable {
        private boolean running;

        public void start() { running = true; }
        public void stop() { running = false; }
        public boolean isRunning() { return running; }
        public void draw(Canvas c) { }
        public void setAlpha(int a) { }
        public void setColorFilter(ColorFilter f) { }
        public int getOpacity() { return PixelFormat.OPAQUE; }
    }
}
