// Stand-in for the Kotlin runtime's no-argument function type (Function0): only the member this app calls.
package w2;

/**
 * A callback without arguments; the dialog classes run it on a click or a dismiss.
 */
public interface Action {
    Object invoke();
}
