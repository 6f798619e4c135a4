/*
 * A no-argument Kotlin function that closes whatever dialog WidgetUtils.activeDialog holds and
 * returns Unit.
 */
package app.dialog;

import android.app.Dialog;

import kotlin.Unit;

import notice.WidgetUtils;

import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0<Object> {
    public final int variant;

    public DismissAction(int variant) {
        this.variant = variant;
    }

    // Every variant dismisses the currently shown dialog
    @Override // Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // Unlike ClickAction, it leaves the dismiss listener attached, so the dialog's own
                // dismiss handling still runs. With no stored dialog, nothing happens.
                Dialog dialog = WidgetUtils.activeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            default:
                Dialog dialog2 = WidgetUtils.activeDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    break;
                }
                break;
        }
        return unit;
    }
}
