// Stand-in for AndroidX Collection's SimpleArrayMap: only the members this app calls.
package collection;

import callback.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps a font cache key to the callbacks waiting for that font.
 */
public final class KeyedMap extends HashMap<String, ArrayList<ResultListener>> {
    public KeyedMap() {
    }
}
