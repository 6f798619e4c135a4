/*
 * Rebuilds parcelled objects through one kind-dispatching creator, with the plain createFromParcel
 * routed to the class-loader variant so both share one switch.
 */
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.button.ToggleState;

/**
 * Parcelable creator told apart by its kind: kind 7 creates ToggleState.
 */
@SuppressWarnings({"rawtypes"})
public final class t3 implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public t3(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 7:
                return new ToggleState(parcel, classLoader);
            default:
                // Any kind other than 7 throws instead of returning null, so a creator built with
                // a wrong kind fails on first use.
                throw new IllegalStateException("No creator of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 7:
                // The array holds size null slots, which the caller fills.
                return new ToggleState[size];
            default:
                throw new IllegalStateException("No creator of kind " + kind);
        }
    }
}
