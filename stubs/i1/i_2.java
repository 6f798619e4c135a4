// Stand-in for the Play tasks library's Task: only the members this app reads.
package i1;

/**
 * A completed or pending operation as its completion listeners see it.
 */
public interface i_2 {
    boolean isSuccessful();

    Object getResult();
}
