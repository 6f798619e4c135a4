// Stand-in for the Play tasks library's completion listener (OnCompleteListener): only the member this app implements.
package i1;

/**
 * Called on the main thread once a task has completed, successfully or not.
 */
public interface b_2 {
    void onResult(i_2 task);
}
