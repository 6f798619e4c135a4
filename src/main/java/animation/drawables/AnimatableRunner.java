/*
 * Wraps an Animatable so its WidgetUtils base can start and stop it. Kind 0 calls the Animatable
 * directly; any other kind first casts it to AnimatedDrawable and calls that type's start and
 * stop.
 */
package animation.drawables;

import android.graphics.drawable.Animatable;

import graphics.AnimatedDrawable;

import notice.WidgetUtils;

/**
 * Starts and stops an Animatable; kind 1 treats it as an AnimatedDrawable.
 */
public final class AnimatableRunner extends WidgetUtils {

    public final int kind;
    public final Animatable animatable;

    public AnimatableRunner(Animatable animatable,int kind) {
        super(0);
        this.kind = kind;

        this.animatable = animatable;
    }

    @Override
    public final void start() {
        switch(this.kind){
            case 0:
                animatable.start();
                break;
            // Every kind other than 0 lands here, so the cast throws ClassCastException when the
            // Animatable given to the constructor is not an AnimatedDrawable.
            default:
                AnimatedDrawable d = ((AnimatedDrawable) animatable);
                d.start();
                break;
        }
    }

    @Override
    public final void stop() {
        switch(this.kind){
            case 0:
                animatable.stop();
                break;
            default:
                AnimatedDrawable d = ((AnimatedDrawable) animatable);
                d.stop();
                break;
        }
    }
}
