// Stand-in for the Kotlin runtime's one-argument function type (Function1): only the members this app uses.
package w2;

import kotlin.jvm.functions.Function1;

/**
 * A function from a line of text to a text; Kotlin code can pass it where a
 * {@code (String) -> CharSequence} is expected.
 */
public interface l_2 extends Function1<String, CharSequence> {
    Object transformText(Object obj);

    @Override
    default CharSequence invoke(String text) {
        return (CharSequence) transformText(text);
    }
}
