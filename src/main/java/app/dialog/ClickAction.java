/*
 * Click listener for dialog buttons that runs one of the owning FeedbackDialog's callbacks and
 * then closes the shared active dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import notice.WidgetUtils;

import kotlin.jvm.functions.Function0;

public final class ClickAction implements View.OnClickListener {
    public final int variant;
    public final FeedbackDialog owner;

    public ClickAction(FeedbackDialog feedbackDialog, int variant) {
        this.variant = variant;
        this.owner = feedbackDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variant 0 runs positiveCallback, and any other value runs dismissCallback; a null
        // callback is skipped, leaving only the dismissal.
        switch (this.variant) {
            case 0:
                FeedbackDialog feedbackDialog = this.owner;
                WidgetUtils.checkNotNullParameter(feedbackDialog, "this$0");
                Function0<Object> action = feedbackDialog.positiveCallback;
                if (action != null) {
                    action.invoke();
                }
                // The dismiss listener is cleared before closing so that a button tap does not
                // also run the dialog's cancel callback. If no dialog is stored, only the callback
                // runs.
                Dialog alertDialog = WidgetUtils.activeDialog;
                if (alertDialog != null) {
                    alertDialog.setOnDismissListener(null);
                }
                Dialog alertDialog2 = WidgetUtils.activeDialog;
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                    return;
                }
                return;
            default:
                // Same sequence as variant 0; only the callback differs.
                FeedbackDialog feedbackDialog2 = this.owner;
                WidgetUtils.checkNotNullParameter(feedbackDialog2, "this$0");
                Function0<Object> action2 = feedbackDialog2.dismissCallback;
                if (action2 != null) {
                    action2.invoke();
                }
                Dialog alertDialog3 = WidgetUtils.activeDialog;
                if (alertDialog3 != null) {
                    alertDialog3.setOnDismissListener(null);
                }
                Dialog alertDialog4 = WidgetUtils.activeDialog;
                if (alertDialog4 != null) {
                    alertDialog4.dismiss();
                    return;
                }
                return;
        }
    }
}
