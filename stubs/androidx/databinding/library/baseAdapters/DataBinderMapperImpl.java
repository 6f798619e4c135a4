// Stand-in for AndroidX Data Binding's base adapters library mapper: only the members this app calls.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.a_2;
import androidx.databinding.e_2;

/**
 * The mapper of the base adapters library, which has no layouts of its own.
 */
public class DataBinderMapperImpl extends a_2 {

    public DataBinderMapperImpl() {
    }

    @Override
    public e_2 b(View view) {
        return null;
    }
}
