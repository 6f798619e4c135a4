/*
 * Builds an AlertDialog from an inflated feedback layout and fills its title, optional message and
 * optional positive button. It then stores the dialog as the shared active dialog that ClickAction
 * and DismissAction close. Three callbacks are fixed at construction: a null cancel callback run
 * on dismissal, a dismiss callback that closes the active dialog, and the caller's positive action
 * run by the button. The constructor creates the dialog but does not show it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.e_2;

import de.taldavo.asciisystemwidgetsdemo.R;

import ui.dialog.DialogBindingBase;

import notice.WidgetUtils;

import kotlin.jvm.functions.Function0;

public final class FeedbackDialog {
    public final Function0<Object> cancelCallback;
    public final Function0<Object> dismissCallback;
    public final Function0<Object> positiveCallback;

    public FeedbackDialog(Context context, String title, String message, String positiveText, androidx.activity.c_2 positiveAction) {
        Function0<Object> action = new DismissAction(1);
        WidgetUtils.checkNotNullParameter(context, "_mContext");
        this.cancelCallback = null;
        this.positiveCallback = positiveAction;
        this.dismissCallback = action;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Static reads left over from the inlined binding inflation
        int bindingValue = DialogBindingBase.defaultFlags;
        DataBinderMapperImpl mapper = androidx.databinding.b_2.a;
        boolean bindingFlag = e_2.n0;
        View dialogView = inflater.inflate(R.layout.dialog_user_feedback_default, null, false);
        DialogBindingBase dialogBindingBase = (DialogBindingBase) androidx.databinding.b_2.a.b(dialogView);
        // When the binding lookup returns null, the builder gets a null view and none of the text
        // below is set.
        View view = dialogBindingBase != null ? dialogBindingBase.i0 : null;
        builder.setView(view);
        builder.setCancelable(true);
        if (dialogBindingBase != null) {
            TextView titleView = dialogBindingBase.titleTv;
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // The message view is filled and shown only for a non-null message; on API 17 and up
            // its text is aligned to the start side.
            if (message != null) {
                TextView messageView = dialogBindingBase.messageTv;
                messageView.setText(message);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    messageView.setGravity(Gravity.START);
                }
                messageView.setVisibility(View.VISIBLE);
            }
            boolean isEmpty = true;
            // The positive button is shown only for non-null, non-empty text; otherwise it keeps
            // whatever the layout defines.
            if (positiveText != null && positiveText.length() != 0) {
                isEmpty = false;
            }
            if (!isEmpty) {
                TextView positiveButton = dialogBindingBase.positiveButton;
                WidgetUtils.checkNotNullExpressionValue(positiveButton, "positiveButton");
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(new ClickAction(this, 0));
            }
        }
        AlertDialog dialog = builder.create();
        // Overwrites any earlier value, so the shared actions and listeners act on the most
        // recently stored dialog, even one never shown.
        WidgetUtils.activeDialog = dialog;
        if (dialog != null) {
            dialog.setOnDismissListener(new DismissListener(this));
        }
    }
}
