/*
 * A ResultListener whose kind decides where a FontLoadResult goes. Kind 0 hands it to the target,
 * with null replaced by a -3 result. Any other kind treats target as a key, removes that key's
 * waiting listeners from FontLoader.pendingRequests under FontLoader.lock, and passes the result
 * to each one.
 */
package app.font;

import androidx.appcompat.widget.a0_2;
import androidx.collection.SimpleArrayMap;

import callback.ResultListener;

import java.util.ArrayList;

public final class FontResultCallback implements ResultListener {
    public final int kind;
    public final Object target;

    public FontResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                FontLoadResult result = (FontLoadResult) obj;
                if (result == null) {
                    result = new FontLoadResult(-3);
                }
                ((a0_2) this.target).onFontLoaded(result);
                return;
            default:
                deliverResult((FontLoadResult) obj);
                return;
        }
    }

    /**
     * The list is taken and the key removed while the lock is held, but the listeners are called
     * after the lock is released, so their code never runs while FontLoader.lock is held. A
     * missing key returns without calling anyone.
     */
    public final void deliverResult(FontLoadResult result) {
        switch (this.kind) {
            case 0:
                if (result == null) {
                    result = new FontLoadResult(-3);
                }
                ((a0_2) this.target).onFontLoaded(result);
                return;
            default:
                ArrayList arrayList;
                synchronized (FontLoader.lock) {
                    SimpleArrayMap<String, ArrayList<ResultListener>> pending = FontLoader.pendingRequests;
                    arrayList = (ArrayList) pending.getOrDefault((String) this.target, null);
                    if (arrayList == null) {
                        return;
                    }
                    pending.remove((String) this.target);
                }
                int i = 0;
                while (true) {
                    final int size = arrayList.size();
                    if (i >= size) {
                        return;
                    }
                    ((FontResultCallback) arrayList.get(i)).onResult(result);
                    i++;
                }
        }
    }
}
