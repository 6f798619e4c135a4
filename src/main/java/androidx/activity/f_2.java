package androidx.activity;

import android.content.Context;
import android.content.Intent;

import de.taldavo.asciisystemwidgetsdemo.activities.GeneralActivity;
import de.taldavo.asciisystemwidgetsdemo.activities.MainActivityTwo;
import de.taldavo.asciisystemwidgetsdemo.receivers.MultiCalcReceiver;

/**
 * A delayed task of the app, told apart by its kind; both kinds restart the refresh cycle with a
 * broadcast to MultiCalcReceiver.
 */
public final class f_2 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Kind 11 with the GeneralActivity whose restartApp stopped the refresh; kind 12 with the
     * Context of MainActivityTwo.applyKeepAlive, which set MainActivityTwo.multiCalcIntent.
     */
    public f_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11:
                // The widgets redraw with the colours chosen on the general settings screen.
                GeneralActivity activity = (GeneralActivity) this.target;
                activity.sendBroadcast(new Intent(activity, MultiCalcReceiver.class));
                return;
            case 12:
            default:
                ((Context) this.target).sendBroadcast(MainActivityTwo.multiCalcIntent);
                return;
        }
    }
}
