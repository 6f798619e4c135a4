// Stand-in for AndroidX Data Binding's ViewDataBinding: only the members this app calls.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the generated bindings: holds the root view, collects the bound views of a layout and
 * runs the bindings again on the next frame after they were invalidated.
 */
public abstract class e_2 {
    /**
     * Rebinds are scheduled on the Choreographer where it exists (API 16+), else on a handler.
     */
    public static boolean n0 = Build.VERSION.SDK_INT >= 16;

    public final View i0;
    public boolean pendingRebind;

    public e_2(View view) {
        this.i0 = view;
    }

    /**
     * Runs the bindings (executeBindings of the generated class).
     */
    public abstract void g3();

    /**
     * Fills views with the bound views below root: a root tagged "layout/name_N" goes to slot N, a
     * view tagged "binding_N" to slot N, any other view with an id to the slot that idToIndex
     * gives for it. Slots that are already filled are kept. Returns views.
     */
    public static Object[] i3(View root, Object[] views, SparseIntArray idToIndex, boolean isRoot) {
        Object objTag = root.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = tagIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = tagIndex(tag, "binding_".length());
        }
        if (index < 0 && root.getId() > 0 && idToIndex != null) {
            index = idToIndex.get(root.getId(), -1);
        }
        if (index >= 0 && index < views.length && views[index] == null) {
            views[index] = root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                i3(group.getChildAt(i), views, idToIndex, false);
            }
        }
        return views;
    }

    /**
     * The number at the end of a tag, or -1 when the rest of the tag is not a number.
     */
    private static int tagIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(tag.substring(start));
    }

    /**
     * Requests a rebind: the bindings run once on the next frame, however often this is called
     * before.
     */
    public void j3() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        Runnable rebind = () -> {
            synchronized (this) {
                pendingRebind = false;
            }
            g3();
        };
        if (n0 && Looper.myLooper() != null) {
            Choreographer.getInstance().postFrameCallback(frameTimeNanos -> rebind.run());
        } else {
            new Handler(Looper.getMainLooper()).post(rebind);
        }
    }
}
