/*
 * Maps an inflated root view to its generated binding class by looking up the one registered
 * dialog layout and checking the view's tag. It also lists one more mapper to consult. Only the
 * feedback dialog layout is known here; any tag mismatch is an error rather than a silent null.
 */
package de.taldavo.asciisystemwidgetsdemo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.a_2;
import androidx.databinding.e_2;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.DialogBinding;

public class DataBinderMapperImpl extends a_2 {
    /**
     * Holds exactly one entry, mapping the dialog layout id to index 1, which is the only case the
     * switch in b handles.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.dialog_user_feedback_default, 1);
    }

    @Override
    public e_2 b(View view) {
        // The lookup uses the fixed dialog layout id, not the view's own layout. Given the static
        // block it yields 1, so this branch is taken for every view passed in.
        int i = layoutIds.get(R.layout.dialog_user_feedback_default);
        if (i > 0) {
            Object tag = view.getTag();
            // A view without a tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (i) {
                case 1:
                    // The tag must equal this exact string; any other non-null tag reaches the
                    // IllegalArgumentException below.
                    if ("layout/dialog_user_feedback_default_0".equals(tag)) {
                        return new DialogBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_user_feedback_default is invalid. Received: " + tag);
            }
        }
        // Reached only when the lookup returns 0, meaning the layout has no entry.
        return null;
    }

    @Override
    public List a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
