/*
 * Saved view state that carries one checked flag through a Parcel, alongside the superclass state.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.t3;

import n0.AbsSavedState;

public final class ToggleState extends AbsSavedState {
    public static final Parcelable.Creator<ToggleState> CREATOR = new t3(7);

    public boolean checked;

    public ToggleState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            ToggleState.class.getClassLoader();
        }
        // Any int other than 1 reads as unchecked. The flag is read after the superclass
        // constructor, matching writeToParcel, which writes the superclass state first.
        this.checked = parcel.readInt() == 1;
    }

    @Override // n0.AbsSavedState
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    /**
     * Wraps live superclass state when saving; checked stays false until set.
     */
    public ToggleState(Parcelable parcelable) {
        super(parcelable);
    }
}
