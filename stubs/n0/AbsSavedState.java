// Stand-in for AndroidX's AbsSavedState: only the members this app calls.
package n0;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of a view's saved state: keeps the state saved by the view's parent class and writes it
 * first.
 */
public abstract class AbsSavedState implements Parcelable {
    public final Parcelable superState;

    protected AbsSavedState(Parcelable superState) {
        this.superState = superState;
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        this.superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
