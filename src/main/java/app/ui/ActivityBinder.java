package app.ui;

import androidx.fragment.app.f0_2;

/**
 * Connects a newly created screen to its fragment controller.
 */
public final class ActivityBinder {

    private ActivityBinder() {
    }

    /**
     * Called from ThemedActivity.onCreate right after the framework created the activity, with
     * the controller the activity made for itself.
     */
    public static void bind(ThemedActivity activity, f0_2 fragmentController) {
        fragmentController.attachHost();
    }
}
