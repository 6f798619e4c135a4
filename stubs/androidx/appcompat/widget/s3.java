// Stand-in for AppCompat's TintTypedArray: only the members this app calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Styled attributes read by index; colour lists and drawables given as resources are loaded
 * through the context so their theme attributes resolve.
 */
public class s3 {
    private final Context context;
    private final TypedArray array;

    public s3(Context context, TypedArray array) {
        this.context = context;
        this.array = array;
    }

    /** getBoolean. */
    public boolean a(int index, boolean defaultValue) {
        return array.getBoolean(index, defaultValue);
    }

    /** getColorStateList. */
    public ColorStateList b(int index) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = context.getColorStateList(resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return array.getColorStateList(index);
    }

    /** getDimensionPixelSize. */
    public int d(int index, int defaultValue) {
        return array.getDimensionPixelSize(index, defaultValue);
    }

    /** getDrawable. */
    public Drawable e(int index) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                return context.getDrawable(resourceId);
            }
        }
        return array.getDrawable(index);
    }

    /** getInt. */
    public int h(int index, int defaultValue) {
        return array.getInt(index, defaultValue);
    }

    /** getResourceId. */
    public int i(int index, int defaultValue) {
        return array.getResourceId(index, defaultValue);
    }

    /** getText. */
    public CharSequence k(int index) {
        return array.getText(index);
    }

    /** hasValue. */
    public boolean l(int index) {
        return array.hasValue(index);
    }
}
