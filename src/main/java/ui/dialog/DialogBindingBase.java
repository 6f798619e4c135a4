/*
 * Base for the dialog binding. It passes the root view to e_2 and keeps the message,
 * positive-button and title text views. The negative-button argument is accepted but not stored in
 * any field.
 */
package ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.e_2;

public abstract class DialogBindingBase extends e_2 {
    public static final int defaultFlags;
    public final TextView messageTv;
    public final TextView positiveButton;
    public final TextView titleTv;

    static {
        defaultFlags = 0;
    }

    public DialogBindingBase(View view, TextView messageTv, TextView negativeButton, TextView positiveButton, TextView titleTv) {
        super(view);
        this.messageTv = messageTv;
        this.positiveButton = positiveButton;
        this.titleTv = titleTv;
    }
}
