package update;

import android.content.Context;

/**
 * Holds what the release-notes dialog of the main menu needs: the context it reads the notes and
 * the flag through. MainActivityTwo builds it with kind 2, the dialog's OK action
 * (androidx.activity.c_2 kind 1) marks the notes as shown through it.
 */
public final class UpdateHolder {
    public final Context context;
    public final int kind;

    public UpdateHolder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
