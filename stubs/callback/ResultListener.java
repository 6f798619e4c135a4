// Stand-in for AndroidX Core's Consumer: only the member this app implements.
package callback;

/**
 * Receives the result of an operation.
 */
public interface ResultListener {
    void onResult(Object obj);
}
