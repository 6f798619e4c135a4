// Stand-in for AndroidX Data Binding's generated merged mapper (MergedDataBinderMapper): only the members this app calls.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the app's mapper and every mapper it depends on, and asks them in turn for a binding.
 */
public class DataBinderMapperImpl extends a_2 {
    public final List<a_2> mappers = new ArrayList<>();
    public final Set<Class<?>> mapperClasses = new HashSet<>();

    public DataBinderMapperImpl() {
        addMapper(new de.taldavo.asciisystemwidgetsdemo.DataBinderMapperImpl());
    }

    /**
     * Adds the mapper once per class, then its dependencies.
     */
    public final void addMapper(a_2 mapper) {
        if (mapperClasses.add(mapper.getClass())) {
            mappers.add(mapper);
            for (Object dependency : mapper.a()) {
                addMapper((a_2) dependency);
            }
        }
    }

    /**
     * The first binding a known mapper returns, or null when none knows the layout.
     */
    @Override
    public e_2 b(View view) {
        for (a_2 mapper : mappers) {
            e_2 binding = mapper.b(view);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
