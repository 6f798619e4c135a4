// Stand-in for AndroidX Fragment's FragmentController: only the members this app calls.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Connects the fragments of an activity to their host. The app adds no fragments, so attaching
 * the host is all there is to do.
 */
public class f0_2 {
    public final Activity host;
    public boolean attached;

    public f0_2(Activity host) {
        this.host = host;
    }

    /**
     * Attaches the controller to its host activity; called once, when the activity is created.
     */
    public void attachHost() {
        attached = true;
    }
}
