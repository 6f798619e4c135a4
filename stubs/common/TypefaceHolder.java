// Stand-in for AndroidX Core's InputContentInfoCompat (merged under this name): only the members this app reads.
package common;

/**
 * Content committed by an input method. Kind 14 holds a view.input.ContentInfoSource in value.
 */
public class TypefaceHolder {
    public final int kind;
    public final Object value;

    public TypefaceHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
