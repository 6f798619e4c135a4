// Stand-in for AndroidX Data Binding's DataBinderMapper: only the members this app calls.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps an inflated layout root to its generated binding. A mapper can name further mappers it
 * depends on; the merged mapper asks those as well.
 */
public abstract class a_2 {

    public a_2() {
    }

    /**
     * The binding of the layout whose root is the given view, or null when this mapper does not
     * know the layout.
     */
    public abstract e_2 b(View view);

    /**
     * The mappers this one depends on; none by default.
     */
    public List a() {
        return Collections.emptyList();
    }
}
