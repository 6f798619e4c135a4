/*
 * Binds the dialog layout's views. A static map gives each view id a slot from 1 to 7, and e_2.i3
 * fills an 8-slot array from the root. Slot 0 is cast to ConstraintLayout. The private constructor
 * passes the text views to DialogBindingBase and tags the root with this binding. It then sets
 * dirtyFlags to 1 and calls j3, while g3 clears the flags to 0.
 */
package ui.dialog;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.e_2;

import de.taldavo.asciisystemwidgetsdemo.R;

public final class DialogBinding extends DialogBindingBase {
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex.put(R.id.dialogBackgroundImage, 1);
        viewIdToIndex.put(R.id.dialogScrollView, 2);
        viewIdToIndex.put(R.id.titleTv, 3);
        viewIdToIndex.put(R.id.messageTv, 4);
        viewIdToIndex.put(R.id.buttonContainer, 5);
        viewIdToIndex.put(R.id.positiveButton, 6);
        viewIdToIndex.put(R.id.negativeButton, 7);
    }

    /**
     * The views are resolved here and handed to the constructor below, because the base class
     * takes them as arguments.
     */
    public DialogBinding(View view) {
        this(view, e_2.i3(view, new Object[8], viewIdToIndex, true));
    }

    private DialogBinding(View view, Object[] views) {
        // Slots map to the base arguments in this order: 4 is the message, 7 the negative button,
        // 6 the positive button and 3 the title.
        super(view, (TextView) views[4], (TextView) views[7], (TextView) views[6], (TextView) views[3]);
        LinearLayout buttonContainer = (LinearLayout) views[5];
        ImageView backgroundImage = (ImageView) views[1];
        ScrollView scrollView = (ScrollView) views[2];
        ((ConstraintLayout) views[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets it be found again from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Written under the same lock that g3 uses to clear the flags, so the two writes do
            // not interleave.
            this.dirtyFlags = 1L;
        }
        j3();
    }

    @Override
    public final void g3() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
