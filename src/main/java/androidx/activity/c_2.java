package androidx.activity;

import kotlin.Unit;

import notice.WidgetUtils;

import update.UpdateHolder;

import kotlin.jvm.functions.Function0;

/**
 * An action of the app, told apart by its kind. Kind 1 is the OK action of the release-notes
 * dialog: it records that the notes of this version have been shown.
 */
public final class c_2 implements Function0<Object> {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 1:
            default:
                // RebootAndUpdateReceiver clears the flag again after the next update.
                WidgetUtils.savePref(((UpdateHolder) this.target).context, "UPDATE_DIALOG_HAS_BEEN_SHOWN", Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
