// Stand-in for AndroidX Core's ResourcesCompat.FontCallback: only the member this app reads.
package typeface;

import notice.WidgetUtils;

/**
 * Waits for a font; the listener gets the typeface once it is loaded.
 */
public class TypefaceHolder {
    public WidgetUtils listener;

    public TypefaceHolder(WidgetUtils listener) {
        this.listener = listener;
    }
}
