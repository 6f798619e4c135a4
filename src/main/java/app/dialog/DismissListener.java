/*
 * Forwards each dismissal of the dialog it is attached to, such as a back press on a cancelable
 * dialog or a DismissAction call, to the owner's cancelCallback.
 */
package app.dialog;

import android.content.DialogInterface;

import notice.WidgetUtils;

import kotlin.jvm.functions.Function0;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final FeedbackDialog owner;

    public DismissListener(FeedbackDialog feedbackDialog) {
        this.owner = feedbackDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        FeedbackDialog feedbackDialog = this.owner;
        WidgetUtils.checkNotNullParameter(feedbackDialog, "this$0");
        // Does nothing when cancelCallback is null; the dialog argument is not used.
        Function0<Object> action = feedbackDialog.cancelCallback;
        if (action != null) {
            action.invoke();
        }
    }
}
