/*
 * Routes Drawable.Callback events either to an optional outer callback or to an AnimatedDrawable,
 * chosen by which constructor built the proxy. The no-argument constructor sets kind 0 and leaves
 * target null until a caller assigns it; scheduling then goes to target as a Drawable.Callback,
 * and invalidation is dropped. The other constructor sets kind 1, so every event is re-sent
 * through the AnimatedDrawable's own invalidateSelf, scheduleSelf and unscheduleSelf.
 */
package animation.drawables;

import android.graphics.drawable.Drawable;

import graphics.AnimatedDrawable;

/**
 * Drawable callback: kind 0 forwards scheduling to an optional callback and ignores invalidation,
 * kind 1 forwards everything to an AnimatedDrawable.
 */
public final class DrawableCallbackProxy implements Drawable.Callback {

    public final int kind;
    /**
     * Public and mutable. It holds a Drawable.Callback, possibly null, in kind 0 and an
     * AnimatedDrawable in kind 1, and its runtime type must match kind or the casts below throw.
     */
    public Object target;

    public DrawableCallbackProxy() { this.kind = 0; }

    public DrawableCallbackProxy(AnimatedDrawable target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        switch(this.kind){
            case 0:
                break;
            default:
                AnimatedDrawable d = ((AnimatedDrawable) target);
                d.invalidateSelf();
                break;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        switch(this.kind){
            case 0:
                Drawable.Callback callback = (Drawable.Callback) target;
                // With no callback set, the request is discarded, so the Runnable is never
                // scheduled.
                if (callback != null) {

                    callback.scheduleDrawable(who, what, when);

                }
                break;
            default:
                AnimatedDrawable d = ((AnimatedDrawable) target);
                d.scheduleSelf(what, when);
                break;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        switch(this.kind){
            case 0:
                Drawable.Callback callback = (Drawable.Callback) target;
                if (callback != null) {

                    callback.unscheduleDrawable(who, what);

                }
                break;
            default:
                AnimatedDrawable d = ((AnimatedDrawable) target);
                d.unscheduleSelf(what);
                break;
        }
    }

}
